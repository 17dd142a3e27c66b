package com.dravarix.qttlivevideo.mp4processor.filter;

/** The filter that changes nothing: a plain copy of the input texture. */
public class LazyFilter extends BaseFilter {
}
