// Starts the stand-in sites (SitesServer) in a JVM of their own before the tests run and stops them
// after; surefire loads it as a JUnit listener, for `mvn test` and the start command alike. (In the
// tests' JVM, Robolectric's security providers would break the stand-in's TLS.)
package sites;

import java.io.File;
import java.net.Socket;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

public class SitesListener extends RunListener {

	private Process server;

	@Override
	public void testRunStarted(Description description) throws Exception {
		String classes = new File(SitesListener.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classes,
				"-Dsites.dir=" + System.getProperty("sites.dir"), "sites.SitesServer").inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		for (int i = 0; i < 200; i++) {
			try (Socket ready = new Socket("127.0.0.1", 443)) {
				return;
			} catch (java.io.IOException notYet) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("the stand-in sites did not start");
	}

	@Override
	public void testRunFinished(Result result) throws Exception {
		server.destroy();
		server.waitFor();
	}
}
