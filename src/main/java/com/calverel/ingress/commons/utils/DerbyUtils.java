package com.calverel.ingress.commons.utils;

import java.io.OutputStream;

public class DerbyUtils
{
    /**
     * An output stream with no content -- i.e. a /dev/null sink.
     * <p>
     * Usage:<br/>
     * <code>
     * PrintWriter pw = new PrintWriter(DerbyUtils.DEV_NULL);
     * </code>
     */
    public static final OutputStream DEV_NULL = new OutputStream()
    {
        // OutputStream's array writes all go through write(int), so every byte is thrown away.
        public void write(int b)
        {
        }
    };
}
