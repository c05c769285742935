// Stand-in for the com.zhihu.matisse library (not served by any registry): names Glide as the image
// engine. It is a marker only; the picker (MatisseActivity) loads its thumbnails with Glide.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
