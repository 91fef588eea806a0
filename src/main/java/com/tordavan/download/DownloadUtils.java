/*
 * Declares an empty final class with no fields or methods.
 */
package com.tordavan.download;

public final class DownloadUtils
{

}
