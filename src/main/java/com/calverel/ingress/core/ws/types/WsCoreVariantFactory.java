/*
 * Declares a CoreVariantFactory subclass in this package that adds nothing and inherits everything
 * unchanged.
 */
package com.calverel.ingress.core.ws.types;

import com.calverel.ingress.core.model.CoreVariantFactory;

public class WsCoreVariantFactory extends CoreVariantFactory {}
