/*
 * Client-side VariantFactory that resolves no model objects by path or id, returns API objects
 * unchanged, and uses the JVM default locale when none is given.
 */
package com.calverel.ingress.client.api.impl;

import com.calverel.ingress.commons.model.ObjectNotFoundException;
import com.calverel.ingress.commons.model.VariantFactory;
import com.calverel.ingress.commons.serializable.ModelObjectData;

import java.util.Locale;

public class ClientVariantFactory
  extends VariantFactory
{

  @Override
  protected ModelObjectData findModelObjectByPath(String path)
    throws ObjectNotFoundException
  {
    // Returns null without any lookup, both here and in findModelObjectById.
    return null;
  }

  @Override
  protected Locale getLocale(Locale l)
  {
    if (l == null)
    {
      l = Locale.getDefault();
    }
    return l;
  }

  @Override
  public Object createObjectForApi(Object obj)
  {
    // Object is returned unchanged.
    return obj;
  }

  @Override
  protected ModelObjectData findModelObjectById(String id)
    throws ObjectNotFoundException
  {
    return null;
  }
}
