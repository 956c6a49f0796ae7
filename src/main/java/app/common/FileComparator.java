/*
 * Abstract base for comparators that order File objects; subclasses supply compare.
 */
package app.common;

import java.io.File;
import java.util.Comparator;

public abstract class FileComparator implements Comparator<File> {
}
