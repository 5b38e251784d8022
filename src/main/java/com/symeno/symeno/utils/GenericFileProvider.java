package com.symeno.symeno.utils;

import c.i.c.b_2;

public class GenericFileProvider extends b_2 {
}
