/*
 * Holds one HttpContext per thread and itself serves as an HttpContext by forwarding attribute
 * calls to the calling thread's context; StagedTransfer shares one static instance and calls
 * remove() after start() and cleanup().
 */
package com.calverel.ingress.commons.xfer.staged;

import org.apache.http.protocol.HttpContext;

public final class ThreadLocalHttpContext implements HttpContext {

    private ThreadLocal<HttpContext> context = new ThreadLocal<HttpContext>();

    public void set(HttpContext context) {
        this.context.set(context);
    }

    public HttpContext get() {
        return context.get();
    }

    public void remove() {
        context.remove();
    }

    @Override
    public Object getAttribute(String id) {
        HttpContext context = get();
        return context != null ? context.getAttribute(id) : null;
    }

    @Override
    public Object removeAttribute(String id) {
        HttpContext context = get();
        return context != null ? context.removeAttribute(id) : null;
    }

    @Override
    public void setAttribute(String id, Object obj) {
        HttpContext context = get();
        // Reads and removals return null when this thread has no context, but a write has nowhere
        // to go, so set() must come first on each thread.
        if (context != null) {
            context.setAttribute(id, obj);
        } else {
            throw new IllegalStateException(
                    "Invalid (null) HttpContext object.");
        }
    }

}
