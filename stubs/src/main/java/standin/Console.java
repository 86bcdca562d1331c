// Stand-in host's console: runs the stand-in server with the plug-in that plugin.yml names,
// one line of standard input at a time. The arguments name the other plug-ins loaded (Vault,
// SpecialArrows). Players' messages print as [NAME] text, and an inventory that opens prints its
// title and non-empty slots.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Console {
    private static final String HELP = "Lines: join NAME, quit NAME, op NAME, xp NAME LEVELS, money NAME AMOUNT, "
            + "NAME /COMMAND ARGS, NAME click SLOT, tick N, stop";
    private final Server server;
    private final List<Player> players = new ArrayList<>();
    private final Map<Player, Integer> read = new IdentityHashMap<>();
    private final Map<Player, Inventory> shown = new IdentityHashMap<>();

    private Console(Server server) {
        this.server = server;
    }

    public static void main(String[] args) throws IOException {
        Console console = new Console(new Server(new File("run/plugins"), args));
        console.server.enablePlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                console.run(line.trim().split(" +"));
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
            console.print();
        }
        console.server.disablePlugin();
    }

    private void run(String[] w) {
        if (w[0].equals("join") && w.length == 2) {
            players.add(server.join(w[1]));
            return;
        } else if (w[0].equals("tick") && w.length == 2) {
            server.tick(Integer.parseInt(w[1]));
            return;
        }
        boolean console = w[0].matches("quit|op|xp|money");
        Player p = w.length > 1 ? player(w[console ? 1 : 0]) : null;
        if (p == null) System.out.println(w.length > 1 ? "No player of that name is online." : HELP);
        else if (console && w[0].equals("quit") && w.length == 2) server.quit(p);
        else if (console && w[0].equals("op") && w.length == 2) p.setOp(true);
        else if (console && w[0].equals("xp") && w.length == 3) p.setLevel(Integer.parseInt(w[2]));
        else if (console && w[0].equals("money") && w.length == 3) deposit(p, Double.parseDouble(w[2]));
        else if (!console && w[1].startsWith("/")) p.performCommand(String.join(" ", Arrays.copyOfRange(w, 1, w.length)).substring(1));
        else if (!console && w[1].equals("click") && w.length == 3 && p.getOpenInventory() != null) p.click(Integer.parseInt(w[2]));
        else System.out.println(HELP);
    }

    private Player player(String name) {
        for (Player p : server.getOnlinePlayers()) if (p.getName().equals(name)) return p;
        return null;
    }

    private void deposit(Player p, double amount) {
        RegisteredServiceProvider<Economy> economy = server.getServicesManager().getRegistration(Economy.class);
        if (economy == null) System.out.println("No economy: start with Vault loaded.");
        else System.out.println(p.getName() + " has " + economy.getProvider().depositPlayer(p.getName(), amount).balance);
    }

    private void print() {
        for (Player p : players) {
            List<String> messages = p.getMessages();
            for (int i = read.getOrDefault(p, 0); i < messages.size(); i++)
                System.out.println("[" + p.getName() + "] " + ChatColor.stripColor(messages.get(i)));
            read.put(p, messages.size());
            Inventory open = p.getOpenInventory();
            if (open != null && shown.get(p) != open) {
                System.out.println("[" + p.getName() + "] opened " + ChatColor.stripColor(open.getName()));
                for (int slot = 0; slot < open.getSize(); slot++) if (open.getItem(slot) != null) System.out.println("slot " + slot + ": " + describe(open.getItem(slot)));
            }
            shown.put(p, open);
        }
    }

    private static String describe(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        String text = meta.hasDisplayName() ? meta.getDisplayName() : item.getType().name();
        if (meta.hasLore()) text += " | " + String.join(" | ", meta.getLore());
        return ChatColor.stripColor(text);
    }
}
