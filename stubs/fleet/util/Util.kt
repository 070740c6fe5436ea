// Stand-in for the host's fleet.util package.
package fleet.util

import java.util.EnumSet

fun <E : Enum<E>> enumSetOf(first: E, vararg rest: E): EnumSet<E> = EnumSet.of(first, *rest)
