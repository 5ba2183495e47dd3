package com.calverel.ingress.commons.lifecycle;

import com.calverel.ingress.commons.CommonsRunTimeException;

/**
 * Runtime wrapper for any state-machine exceptions.
 *
 */
public class InvalidLifecycleException extends CommonsRunTimeException
{
    private static final long serialVersionUID = 1L;

    /**
     * Each cause carries its message key from Message. A new cause needs a constant in Message
     * first.
     */
    public enum Cause
    {
        CYCLIC_LIFECYCLE(Message.CYCLIC_LIFECYCLE),
        DUPLICATE_STAGE_NAME(Message.DUPLICATE_STAGE_NAME),
        INVALID_CLASS_NAME(Message.INVALID_CLASS_NAME),
        INVALID_STAGE_NAME(Message.INVALID_STAGE_NAME),
        INVALID_TRANSITION_STAGE(Message.INVALID_TRANSITION_STAGE),
        INVALID_TYPE_NAME(Message.INVALID_TYPE_NAME),
        MULTIPLE_START_NODES(Message.MULTIPLE_START_NODES),
        NO_STAGES(Message.NO_STAGES);

        public final String key;

        Cause(String key)
        {
            this.key = key;
        }
    }

    /**
     * <code>Message</code> contains the message key <code>String</code>
     * constants.
     */
    public static class Message
    {
        public static final String CYCLIC_LIFECYCLE =
            "lifecycle.cyclicLifecycle";

        public static final String DUPLICATE_STAGE_NAME =
            "lifecycle.duplicateStageName";

        public static final String INVALID_CLASS_NAME =
            "lifecycle.invalidClassName";

        public static final String INVALID_STAGE_NAME =
            "lifecycle.invalidStageName";

        public static final String INVALID_TRANSITION_STAGE =
            "lifecycle.invalidTransitionStage";

        public static final String INVALID_TYPE_NAME =
            "lifecycle.invalidTypeName";

        public static final String MULTIPLE_START_NODES =
            "lifecycle.multipleStartNodes";

        public static final String NO_STAGES = "lifecycle.noStages";
    }


    /**
     * Creates a new <code>InvalidLifecycleException</code> with the message key
     * of the specified <code>cause</code> and the specified error messages
     * parameters.
     *
     * @param cause Cause holding the message key.
     * @param parms Parameters of message.
     */
    public InvalidLifecycleException(Cause cause, Object... parms)
    {
        // The cast passes parms as the varargs array itself instead of wrapping the whole array as
        // a single parameter.
        super(cause.key, (Object[]) parms);
    }

    /**
     * Creates a new <code>InvalidLifecycleException</code> with the specified cause.
     *
     * @param causeThrowable the cause.
     */
    public InvalidLifecycleException(Throwable causeThrowable)
    {
        super(causeThrowable);
    }

    @Override
    protected String getBundlePackage()
    {
        // Messages are looked up in the package of CommonsRunTimeException, not in this lifecycle
        // package, so the "lifecycle.*" keys must live in that bundle.
        return CommonsRunTimeException.class.getPackage().getName();
    }
}
