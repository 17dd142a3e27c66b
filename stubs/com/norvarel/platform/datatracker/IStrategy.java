package com.norvarel.platform.datatracker;

/** Stand-in for the maker's DataTracker SDK (see {@link DataTracker}): when queued events are sent. */
public interface IStrategy {
    int getBatchEventCount();

    int getPostMaxEventCount();

    long getPostPeriodSeconds();
}
