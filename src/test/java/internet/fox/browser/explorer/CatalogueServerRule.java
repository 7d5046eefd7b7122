package internet.fox.browser.explorer;

import catalogue.CatalogueServer;

import java.io.IOException;

import org.junit.rules.ExternalResource;

/**
 * Runs the catalogue stand-in on its port around a test class (or test); stop and start let a test
 * take it away for a while.
 */
public class CatalogueServerRule extends ExternalResource {

    private CatalogueServer server;

    @Override
    protected void before() throws IOException {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    public void start() throws IOException {
        server = new CatalogueServer(CatalogueServer.PORT);
        server.start();
    }

    public void stop() {
        server.stop();
    }
}
