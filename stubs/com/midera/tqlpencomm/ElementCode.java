// Stand-in for the TQL smart-pen SDK com.midera.tqlpencomm.ElementCode: a printed element code (a parameter type only).
package com.midera.tqlpencomm;

public class ElementCode {
}
