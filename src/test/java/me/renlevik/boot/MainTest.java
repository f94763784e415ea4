/*
 * Drives the plug-in through Host, which loads it from target/classes into the stub server and
 * acts out console lines such as "join bob", "hold bob 8", "click bob" and "tick 39", then matches
 * the printed output as text. Each test gets a fresh folder and a 1.8 server whose update check
 * reaches nothing, so the output holds only the plug-in's own messages and the "look" dumps of
 * slots, walk speed and effects. Host clears the captured output only when a run call starts, so
 * several lines in one call are checked together.
 */
package me.renlevik.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each job of the plug-in, through the stand-in server loading it from its classes and plugin.yml. */
public class MainTest {
  /**
   * The "look" line for the stick as a join or give hands it out: slot 8 with the green §a name.
   * After a toggle off the name turns §c, so this line no longer matches (see the cooldown test).
   */
  static final String STICK = "slot 8: STICK \"§aSpeed §7(Right Click)\"";

  /**
   * A new root per test keeps the config.yml that one test writes or edits away from the next.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  Host host;

  /** A server on 1.8 whose update check reaches nothing. */
  @Before
  public void start() throws Exception {
    host = new Host(folder.getRoot());
    // NOWHERE is loopback port 1, where nothing listens, so the update check in these tests gets
    // no answer and sends no update message.
    host.start(Host.V18, Host.NOWHERE);
  }

  @Test
  public void enablingWritesTheMissingKeysAndRegistersTheHandlers() throws Exception {
    // With no config.yml yet, enabling must write the bundled default file from target/classes
    // line for line.
    assertEquals(Files.readAllLines(new File("target/classes/config.yml").toPath()), Files.readAllLines(host.config));
    // The file is cut down to item-slot alone before the restart, to check that the missing keys
    // are filled in from the defaults while the value 3 survives.
    Files.write(host.config, "item-slot: 3\n".getBytes(StandardCharsets.UTF_8));
    host.start(Host.V18, Host.NOWHERE);
    String written = new String(Files.readAllBytes(host.config), StandardCharsets.UTF_8);
    assertTrue(written.contains("item-slot: 3") && written.contains("no-permission-message:") && written.contains("Update-Notify: true"));
    assertTrue(host.run("join bob", "look bob").contains("slot 3: STICK"));
  }

  @Test
  public void disablesItselfOn113AndOn16() throws Exception {
    // Versions above and below the supported range must each make the plug-in disable itself on
    // enable. Host stops the previous server before starting the next one.
    for (String version : new String[] {"1.13.2-R0.1-SNAPSHOT", "1.6.4-R0.1-SNAPSHOT"}) {
      assertTrue(host.start(version, Host.NOWHERE).contains("Plugin has shutdown... Goodbye."));
      assertFalse(host.run("join bob", "look bob").contains("STICK"));
      // The expected reply is the stub server's fallback for a command that no plug-in answers.
      assertTrue(host.run("bob /speedy").contains("Unknown command: speedy"));
    }
  }

  @Test
  public void bareSpeedyAndHelpShowTheHelp() throws Exception {
    host.run("join bob");
    assertTrue(host.run("bob /speedy").contains("[bob] §7/speedy give §f- Gives you the Speed Stick back."));
    assertTrue(host.run("bob /speedy help").contains("[bob] §7/speedy give §f- Gives you the Speed Stick back."));
  }

  @Test
  public void givePutsTheNamedStickIntoItemSlot() throws Exception {
    // Taking the stick first empties slot 8, so the give that follows has to put it back.
    host.run("join bob", "bob /speedy take");
    String given = host.run("bob /speedy give", "look bob");
    assertTrue(given.contains("[bob] §6Speed §8» §7You got the speed stick") && given.contains(STICK));
  }

  @Test
  public void reloadByAnOperatorReadsTheFileAndStripsTheSpeed() throws Exception {
    // Speed is turned on before the reload, so the next assertions can see that reload clears it:
    // no effects, and neither the stick nor the rod left in the inventory.
    host.run("join op1 op", "hold op1 8", "click op1");
    // The file changes on disk only, so a give that lands in slot 2 proves that reload read the
    // file again.
    host.edit("item-slot: 8", "item-slot: 2");
    String reloaded = host.run("op1 /speedy reload", "look op1");
    assertTrue(reloaded.contains("[op1] §6Speed §8» §7Config reloaded"));
    assertTrue(reloaded.contains("effects []") && !reloaded.contains("STICK") && !reloaded.contains("BLAZE_ROD"));
    assertTrue(host.run("op1 /speedy give", "look op1").contains("slot 2: STICK"));
    // bob joined without "op" and must be refused, where op1 above was allowed.
    assertTrue(host.run("join bob", "bob /speedy reload").contains("[bob] §cYou do not have permission to do that"));
  }

  @Test
  public void takeRemovesTheStick() throws Exception {
    String taken = host.run("join bob", "bob /speedy take", "look bob");
    assertTrue(taken.contains("[bob] §6Speed §8» §7Your speed stick was taken") && !taken.contains("STICK"));
    // Taking the stick while speed is on must also undo the speed: walk speed back to 0.2 and no
    // effects.
    assertTrue(host.run("join carl", "hold carl 8", "click carl", "carl /speedy take", "look carl").contains("walk speed 0.2, effects []"));
  }

  @Test
  public void sourceGivesTheProjectLink() throws Exception {
    assertTrue(host.run("join bob", "bob /speedy source").contains("[bob] §7http://dev.bukkit.org/server-mods/speedygonzales"));
  }

  @Test
  public void theConsoleGetsTheUsage() throws Exception {
    // println uses the platform line separator, so the \r is dropped before the exact comparison.
    // The exact match also proves that nothing else is printed to the console.
    assertEquals("[CONSOLE] /speedy [help|give|take|reload|source]\n", host.run("/speedy").replace("\r", ""));
  }

  @Test
  public void rightClicksToggleSpeedOnceTheCooldownHasPassed() throws Exception {
    // The first right click with the stick held turns speed on. Expected: a message, the chicken
    // sound, the stick swapped for a rod with DURABILITY 10, walk speed 0.5 and a jump effect.
    String on = host.run("join bob", "hold bob 8", "click bob", "look bob");
    assertTrue(on.contains("[bob] §6Speed §8» §7Speed §aenabled") && on.contains("[bob] sound CHICKEN_EGG_POP"));
    assertTrue(on.contains("slot 8: BLAZE_ROD \"§aSpeed §7(Right Click)\" {DURABILITY=10}") && !on.contains("STICK"));
    assertTrue(on.contains("walk speed 0.5, effects [JUMP amplifier 1"));
    // 39 ticks after the toggle, a click on a block is refused. One more tick makes 40 and the
    // next click passes, so these two steps pin the cooldown above 39 and at most 40 ticks.
    String blocked = host.run("tick 39", "click bob block", "look bob");
    assertTrue(blocked.contains("§cWait before toggling again") && blocked.contains("BLAZE_ROD"));
    String off = host.run("tick 1", "click bob block", "look bob");
    // Turning speed off puts back a stick with the red §c name and no enchantments.
    assertTrue(off.contains("[bob] §6Speed §8» §7Speed §cdisabled") && off.contains("slot 8: STICK \"§cSpeed §7(Right Click)\" {}"));
    assertTrue(off.contains("walk speed 0.2, effects []") && !off.contains("BLAZE_ROD"));
  }

  @Test
  public void anEmptyHandALeftClickOrAPlainStickOrRodDoesNothing() throws Exception {
    host.run("join bob", "put bob 3 STICK", "put bob 4 BLAZE_ROD");
    // None of these may print anything: the first click with an empty hand, a left click on the
    // real stick, and right clicks on a plain stick and a plain rod that carry no display name.
    assertEquals("", host.run("click bob", "hold bob 8", "click bob left", "hold bob 3", "click bob", "hold bob 4", "click bob"));
    assertTrue(host.run("look bob").contains(STICK));
    // tick 40 clears the cooldown, so the second click turns speed off again. The plain items
    // still show "null" as their name, so the toggle touched only the named stick.
    String kept = host.run("hold bob 8", "click bob", "tick 40", "click bob", "look bob");
    assertTrue(kept.contains("Speed §cdisabled") && kept.contains("slot 3: STICK \"null\"") && kept.contains("slot 4: BLAZE_ROD \"null\""));
  }

  @Test
  public void antiDropKeepsTheStickAndTheRodOnlyWhileItIsOn() throws Exception {
    // With anti-drop on by default, dropping the stick is cancelled. After a click turns speed on,
    // the rod held in its place is kept too.
    assertTrue(host.run("join bob", "hold bob 8", "drop bob").contains("bob keeps STICK"));
    assertTrue(host.run("click bob", "drop bob").contains("bob keeps BLAZE_ROD"));
    host.edit("enable-anti-drop: true", "enable-anti-drop: false");
    // Only an operator may reload, so op1 joins just to apply the edited file.
    host.run("join op1 op", "op1 /speedy reload");
    // give first puts the stick back in the held slot, since the reload is expected to take bob's
    // rod as it took op1's above.
    assertTrue(host.run("bob /speedy give", "drop bob").contains("bob drops STICK"));
  }

  @Test
  public void joinGivesTheStickAndTellsTheDeveloperTheVersion() throws Exception {
    // look runs between the two joins, so the captured text holds dev_player's slots. bob's join
    // must send him nothing at all, not even the version line.
    String joined = host.run("join dev_player", "look dev_player", "join bob");
    assertTrue(joined.contains("[dev_player] §7This server is running §fSpeedyGonzales §6 v1.0") && joined.contains(STICK));
    assertFalse(joined.contains("[bob]"));
  }

  @Test
  public void respawnGivesTheStickAndResetsTheWalkSpeed() throws Exception {
    // Respawning with speed on must give the plain stick again and bring walk speed back from 0.5
    // to 0.2.
    String respawned = host.run("join bob", "hold bob 8", "click bob", "respawn bob", "look bob");
    assertTrue(respawned.contains(STICK) && respawned.contains("walk speed 0.2"));
  }
}
