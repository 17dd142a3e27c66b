package com.norvarel.qukan;

/** Stand-in for the maker's component SDK: a component's build properties. */
public class BuildProps {
}
