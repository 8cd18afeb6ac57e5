/*
 * Builds anonymous Request subclasses with a fixed priority and sequence and checks compareTo both
 * directly and through a PriorityQueue. Because poll returns the smallest element, a negative
 * compareTo means the request is served first.
 */
package com.megvii.zhimasdk.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.PriorityQueue;

/**
 * Request 的排序规则：优先级高的在前，同优先级按序号从小到大。
 * Request 的构造用到 TextUtils、Uri 和 Log，所以在 Robolectric 下运行。
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    private static Request<String> request(final Request.Priority priority, int sequence) {
        Request<String> request = new Request<String>(0, "http://localhost/", null) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                return null;
            }

            @Override
            protected void deliverResponse(String response) {
            }

            // compareTo reads getPriority(), so overriding it is how each request gets its
            // priority.
            @Override
            public Priority getPriority() {
                return priority;
            }
        };
        request.setSequence(sequence);
        return request;
    }

    @Test
    public void higherPriorityFirstThenLowerSequence() {
        Request<String> low = request(Request.Priority.LOW, 0);
        Request<String> normal2 = request(Request.Priority.NORMAL, 2);
        Request<String> normal1 = request(Request.Priority.NORMAL, 1);
        Request<String> immediate = request(Request.Priority.IMMEDIATE, 3);

        // IMMEDIATE comes before LOW even though its sequence is 3 against 0. Within NORMAL,
        // sequence 1 precedes 2, and a request compares equal to itself.
        assertTrue(immediate.compareTo(low) < 0);
        assertTrue(low.compareTo(normal2) > 0);
        assertTrue(normal1.compareTo(normal2) < 0);
        assertEquals(0, normal1.compareTo(normal1));

        // The requests are added in the order low, normal2, normal1, immediate, yet poll must
        // return immediate, normal1, normal2, low.
        PriorityQueue<Request<?>> queue = new PriorityQueue<Request<?>>();
        queue.add(low);
        queue.add(normal2);
        queue.add(normal1);
        queue.add(immediate);
        assertSame(immediate, queue.poll());
        assertSame(normal1, queue.poll());
        assertSame(normal2, queue.poll());
        assertSame(low, queue.poll());
    }
}
