package io.gitlab.elmerix.concertdiary.core.util;

/** Header items placed between the entries of a list; each one starts a section. */
public interface StickyHeaders {

    /** A year header, e.g. 2024. */
    record Year(int year) implements StickyHeaders {}

    /** A month header; the month counts from 1. */
    record Month(int month) implements StickyHeaders {}

    /** A letter header for alphabetical lists. */
    record Letter(char letter) implements StickyHeaders {}
}
