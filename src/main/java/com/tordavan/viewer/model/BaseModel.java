/*
 * Empty common supertype, so a screen can take any model as its data source.
 */
package com.tordavan.viewer.model;

public abstract class BaseModel {
}
