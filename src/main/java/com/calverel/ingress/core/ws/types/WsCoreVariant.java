/*
 * Declares a Variant subclass in this package that adds nothing and inherits everything unchanged.
 */
package com.calverel.ingress.core.ws.types;

import com.calverel.ingress.commons.model.Variant;

public class WsCoreVariant extends Variant {}
