/*
 * An empty class with no fields, methods or behaviour.
 */
package com.brisafen.support.utils;

public class OssService {
}
