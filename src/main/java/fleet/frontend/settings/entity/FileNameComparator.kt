/*
 * Orders Triples by the name of their FileAddress second component; elements of any other type
 * fail the cast.
 */
package fleet.frontend.settings.entity

import fleet.api.FileAddress
import fleet.api.name
import java.util.Comparator
import kotlin.comparisons.compareValues

class FileNameComparator<T> : Comparator<T> {
  override fun compare(a: T, b: T): Int {
    return compareValues((a as Triple<*, FileAddress, *>).second.name,
                         (b as Triple<*, FileAddress, *>).second.name)
  }
}
