// Stand-in for the SpecialArrows plug-in's API, which the plug-in only creates.
package com.lanmetix.arrows.API;

public class ArrowAPI {
}
