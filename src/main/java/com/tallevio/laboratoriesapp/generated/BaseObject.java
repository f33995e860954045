/*
 * Base for response models; supplies the namespace used in their mappings.
 */
package com.tallevio.laboratoriesapp.generated;

import org.ksoap2.serialization.KvmSerializable;

public abstract class BaseObject implements KvmSerializable {

    protected static final String NAMESPACE = "http://tempuri.org/";

}
