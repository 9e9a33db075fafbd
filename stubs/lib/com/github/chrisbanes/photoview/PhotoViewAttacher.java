package com.github.chrisbanes.photoview;

/**
 * Stand-in for PhotoView's PhotoViewAttacher (served by no registry here). The app only declares a
 * field of this type and never attaches one, so the type is all there is.
 */
public class PhotoViewAttacher {
}
