package com.calverel.ingress.client.api;

/**
 * A set of static fields indicating different types of subscriptions.
 *
 */

public interface Subscriptions
{

  /**
   * Used to terminate subscriptions.
   */
  public static final int TERMINATE = 0x00000000;

  /**
   * Used to signal a CHILD_ADDED event.
   */
  public static final int CHILD_ADDED = 0x00000001;

  /**
   * Used to signal a CHILD_REMOVED event.
   */
  public static final int CHILD_REMOVED = 0x00000002;

  /**
   * Used to signal a PROPERTY_CHANGED event.
   */
  public static final int PROPERTY_CHANGED = 0x00000004;

  /**
   * Used to signal a CHECK_IN_CHECK_OUT event.
   */
  public static final int CHECKIN_CHECKOUT = 0x00000008;

  /**
   * Used to signal a LIFECYCLE_CHANGED event.
   */
  public static final int LIFECYCLE_CHANGED = 0x00000010;

  /**
   * Used to signal a DOWNLOAD event.
   */
  public static final int DOWNLOAD = 0x00000020;

  /**
   * Used to signal a MESSAGE_ADDED event.
   */
  public static final int MESSAGE_ADDED = 0x00000040;

  /**
   * Used to signal a PASSWORD_CHANGED event.
   */
  public static final int PASSWORD_CHANGED = 0x00000080;

  /**
   * Used to subscribe to all but TERMINATE messages.
   */
  public static final int ALL = CHILD_ADDED | CHILD_REMOVED | PROPERTY_CHANGED | CHECKIN_CHECKOUT | LIFECYCLE_CHANGED
      | DOWNLOAD | MESSAGE_ADDED | PASSWORD_CHANGED;
}
