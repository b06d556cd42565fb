package app.http.headers

import Kc.g_2
import wc.u_2

class HeadersReader(
  private val source: g_2
) {
  // Remaining number of bytes that all header lines together may still use
  private var headerLimit = 256 * 1024L

  internal fun readHeaders(): u_2 {
    val headers = u_2.a_2()
    // Headers end at the first empty line
    while (true) {
      val line = readLine()
      if (line.isEmpty()) break
      headers.c(line)
    }

    return headers.f()
  }

  internal fun readLine(): String {
    val line = source.h0(headerLimit)
    headerLimit -= line.length.toLong()
    return line
  }

  companion object
}
