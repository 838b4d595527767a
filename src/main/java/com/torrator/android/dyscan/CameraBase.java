/*
 * Empty abstract base type that CameraController extends.
 */
package com.torrator.android.dyscan;

public abstract class CameraBase {
}
