/*
 * Serves the files list from a JDK HttpServer on a free loopback port and restarts the plug-in
 * through Host with updater.url pointed at it, so the Updater runs as it does on a real enable.
 * The handler counts every request and answers the list only for projectIds=101052, sending an
 * empty body for any other query. Each enable call sets list before starting, so the handler
 * serves the answer meant for that start. Assertions look at the log lines and at what an operator
 * who joins right after is sent.
 */
package me.renlevik.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/** The update check as boot.Main runs it when the stand-in server enables it, against a files list served on loopback. */
public class UpdaterTest {
  /**
   * These two files bracket the plug-in's 1.0. Updater reads only the last array element, so [OLD,
   * NEW] reports v1.1, while [NEW, OLD] would report v0.9.
   */
  static final String OLD = "{\"name\":\"SpeedyGonzales v0.9\",\"gameVersion\":\"CB 1.8\",\"downloadUrl\":\"http://127.0.0.1/0.9.jar\"}";
  static final String NEW = "{\"name\":\"SpeedyGonzales v1.1\",\"gameVersion\":\"CB 1.12\",\"downloadUrl\":\"http://127.0.0.1/1.1.jar\"}";

  @Rule public TemporaryFolder folder = new TemporaryFolder();
  final AtomicInteger requests = new AtomicInteger();
  Host host;
  HttpServer files;
  String list;

  @Before
  public void serveTheFilesList() throws Exception {
    host = new Host(folder.getRoot());
    // Port 0 picks any free port, which enable reads back, and backlog 0 leaves the system
    // default.
    files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    files.createContext("/files", exchange -> {
      requests.incrementAndGet();
      byte[] body = exchange.getRequestURI().getQuery().equals("projectIds=101052") ? list.getBytes(StandardCharsets.UTF_8) : new byte[0];
      // A length of 0, as for the empty body, makes HttpServer send the reply chunked, and closing
      // the stream with nothing written ends an empty reply.
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    files.start();
  }

  @After
  public void stop() {
    // Stopping at once frees the port between tests.
    files.stop(0);
  }

  /** Enables the plug-in against the files list and returns the log and what an operator who joins then is sent. */
  String enable(String bukkitVersion, String files) throws Exception {
    list = files;
    // The joining operator's messages are appended after the enable log, so the result holds both.
    return host.start(bukkitVersion, "http://127.0.0.1:" + this.files.getAddress().getPort() + "/files?projectIds=") + host.run("join op1 op");
  }

  @Test
  public void aNewerFileWarnsAndTellsOperatorsOnly() throws Exception {
    String found = enable(Host.V18, "[" + OLD + "," + NEW + "]");
    // The log must name the newer file and, on a further warning line, its downloadUrl.
    assertTrue(found.contains("[WARNING] SpeedyGonzales v1.1 is now avalible for download @"));
    assertTrue(found.contains("[WARNING] http://127.0.0.1/1.1.jar"));
    assertTrue(found.contains("[op1] §6Speed§8 ▏ §fThere is a new update §eSpeedyGonzales v1.1"));
    // Only operators are told, and bob joins without op.
    assertFalse(host.run("join bob").contains("new update"));
    // On 1.13 the plug-in still shuts down, but the check must first log a SEVERE line saying the
    // newer file may add 1.13 support.
    assertTrue(enable("1.13.2-R0.1-SNAPSHOT", "[" + NEW + "]").contains("[SEVERE] SpeedyGonzales v1.1 is now avalible for download and possibly has added 1.13 support!"));
  }

  @Test
  public void theOwnVersionOrAnAnswerThatCantBeReadIsQuiet() throws Exception {
    String own = "{\"name\":\"SpeedyGonzales v1.0\",\"gameVersion\":\"CB 1.8\",\"downloadUrl\":\"http://127.0.0.1/1.0.jar\"}";
    // Four answers that must stay quiet. The own version 1.0 as newest is not newer. The other
    // three end in FAILED: an empty array (reading element -1 throws), a name with no " v", and a
    // body that can't be read as a JSON array.
    for (String answer : new String[] {"[" + OLD + "," + own + "]", "[]", "[" + NEW.replace(" v1.1", "") + "]", "not json"}) {
      String quiet = enable(Host.V18, answer);
      assertFalse(answer, quiet.contains("avalible") || quiet.contains("new update"));
    }
    // Nothing listens on port 1, so this start reaches no server and adds no request.
    String nothing = host.start(Host.V18, Host.NOWHERE + "files?projectIds=") + host.run("join op1 op");
    assertFalse(nothing.contains("avalible") || nothing.contains("new update"));
    // One request for each answer in the loop; the start against port 1 counts none.
    assertEquals(4, requests.get());
  }

  @Test
  public void updateNotifyOffMakesNoRequest() throws Exception {
    enable(Host.V18, "[" + NEW + "]");
    // The first enable wrote config.yml with Update-Notify true and made one request. Turning it
    // off must keep the second start from asking.
    host.edit("Update-Notify: true", "Update-Notify: false");
    enable(Host.V18, "[" + NEW + "]");
    assertEquals(1, requests.get());
  }
}
