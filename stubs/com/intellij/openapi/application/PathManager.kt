// Stand-in for the host's com.intellij.openapi.application package: the options folder comes from the
// system property fleet.options.path, so runs and tests can point it at a folder of their own.
package com.intellij.openapi.application

object PathManager {
  fun getOptionsPath(): String =
    System.getProperty("fleet.options.path") ?: (System.getProperty("user.home") + "/.fleet/host/options")
}
