/*
 * Checks that binding one card makes the adapter request the following card URLs ahead of time. A
 * local HTTP server records each requested path and answers 404 with no body.
 */
package com.valsano.indore24app.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class InnerRecyclerAdapterTest {

    @Test
    public void bindingPrefetchesTheNextCards() throws Exception {
        Set<String> asked = ConcurrentHashMap.newKeySet();
        // Port 0 lets the system pick a free port, read back when building the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Context context = RuntimeEnvironment.getApplication();
        InnerRecyclerAdapter adapter = new InnerRecyclerAdapter(context,
                new ArrayList<>(Arrays.asList(base + "/0", base + "/1", "", base + "/3", base + "/4")));
        // Only position 0 is bound.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(new FrameLayout(context), 0), 0);
        // The request can reach the server after onBindViewHolder returns, so this polls up to 100
        // times at 50 ms, about five seconds, until /1 arrives.
        for (int i = 0; i < 100 && !asked.contains("/1"); i++)
            Thread.sleep(50);
        server.stop(0);
        // Position 0 prefetches positions 1 and 2; 2 is empty and skipped.
        assertEquals(Collections.singleton("/1"), asked);
    }
}
