/*
 * Callback for an operation ending with a code and a list of T, or an error message.
 */
package com.ixdador.platform.listener;

import java.util.List;

public interface ResulListListener<T> {
    void complete(String code, List<T> list);
    void error(String msg);
}
