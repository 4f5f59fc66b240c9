/*
 * Checks that BankEngine, a BaseListEngine, pages through a bank list served from a JSON file: the
 * first load gives page one, loadMore delivers the next page and refresh returns to page one. Each
 * reply reaches the listener, which collects the beans in pages. TestServer.waitUntil idles the
 * main looper until the expected count is reached, and the server is stopped after each test.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseListEngineTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    /**
     * Holds the address from TestServer.start, which stopServer hands to StubServer.stop.
     */
    private String server;
    private final List<MoreDataBean> pages = new ArrayList<>();

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    @Test
    public void loadsPageOneThenTheNextOnLoadMoreAndStartsOverOnRefresh() throws Exception {
        // Builds 25 banks with ids and names numbered 1 to 25, more than fit on one page.
        StringBuilder banks = new StringBuilder("{\"results\":[");
        for (int i = 1; i <= 25; i++) {
            banks.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"name\":\"银行").append(i).append("\"}");
        }
        server = TestServer.start(data.getRoot(), "/api/v1/banks/", banks + "]}");
        // The same listener is passed both to the constructor and to loadBanks.
        BaseListEngine.OnDataLoadListener listener = bean -> pages.add(bean);
        BankEngine engine = new BankEngine(listener);

        engine.loadBanks(listener);
        TestServer.waitUntil(() -> pages.size() == 1);
        // The test expects pages of 20, so 25 items give a first page of 20 and a total of 2
        // pages.
        assertEquals(20, pages.get(0).getResults().size());
        assertEquals(1, engine.getCurrentPage());
        assertEquals(2, engine.getTotalPage());

        engine.loadMore();
        TestServer.waitUntil(() -> pages.size() == 2);
        assertEquals(2, engine.getCurrentPage());
        // Page two starts at item 21 and holds items 21 to 25.
        assertEquals("银行21", ((Bank) pages.get(1).getResults().get(0)).getName());

        engine.refresh();
        TestServer.waitUntil(() -> pages.size() == 3);
        // refresh starts over at page one instead of loading a third page.
        assertEquals(1, engine.getCurrentPage());
        assertEquals("银行1", ((Bank) pages.get(2).getResults().get(0)).getName());
    }
}
