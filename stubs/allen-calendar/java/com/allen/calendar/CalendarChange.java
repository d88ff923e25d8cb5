/*
 * Stand-in for the com.allen.calendar week calendar, which no registry here serves: a day was
 * chosen (as "yyyyMMdd").
 */
package com.allen.calendar;

public interface CalendarChange {
    void choose(String time);
}
