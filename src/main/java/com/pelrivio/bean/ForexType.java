/*
 * Defines five distinct int codes, 1 through 5, as named constants.
 */
package com.pelrivio.bean;

public interface ForexType {
    int Forex = 1;
    int NobleMetal = 2;
    int Energy = 3;
    int Index = 4;
    int All = 5;
}
