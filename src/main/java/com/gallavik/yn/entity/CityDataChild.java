package com.gallavik.yn.entity;

/**
 * A city under a province; Demo2ListViewAdapter keeps a list of them and reads no member.
 */
public class CityDataChild {
}
