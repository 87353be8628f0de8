/*
 * Empty base class whose only effect is making subclasses Serializable.
 */
package com.brivatia.paomianfan.model;

import java.io.Serializable;

public class BaseModel implements Serializable{
}
