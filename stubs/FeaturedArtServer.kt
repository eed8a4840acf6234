/*
 * Stand-in for the featured-art server, which cannot be had here: this project's own small server,
 * written from what the app's FeaturedArtWorker reads. It serves, on 127.0.0.1 at a free port,
 *   GET /featured[/N][?nextTime=...]  the featured artwork's JSON (imageUri, token, title, byline,
 *                                     attribution, detailsUri, nextTime): row N of the data set, or
 *                                     the row of the day; nextTime is the next midnight UTC unless given;
 *   GET /images/NAME                  an image of the data set.
 * The data set is stubs/featuredart/artworks.tsv with its PNGs. [start] points the app's worker at it
 * through the `featuredart.url` setting (a system property); [stop] ends both.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

object FeaturedArtServer {
    private val dir = File("stubs/featuredart")
    private var server: HttpServer? = null

    /** Starts the server and returns its base URL (`http://127.0.0.1:PORT`). */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val base = "http://127.0.0.1:${http.address.port}"
        http.createContext("/featured") { respond(it, 200, "application/json", featured(it, base).toByteArray()) }
        http.createContext("/images/") { exchange ->
            val file = File(dir, exchange.requestURI.path.substringAfterLast('/'))
            if (file.isFile) respond(exchange, 200, "image/png", file.readBytes())
            else respond(exchange, 404, "text/plain", "no such image".toByteArray())
        }
        http.start()
        server = http
        System.setProperty("featuredart.url", "$base/featured?cachebust=1")
        return base
    }

    fun stop() {
        server?.stop(0)
        server = null
        System.clearProperty("featuredart.url")
    }

    private fun featured(exchange: HttpExchange, base: String): String {
        val rows = File(dir, "artworks.tsv").readLines().drop(1).filter { it.isNotBlank() }.map { it.split('\t') }
        val n = exchange.requestURI.path.substringAfter("/featured").trim('/').toIntOrNull()
            ?: (LocalDate.now(ZoneOffset.UTC).toEpochDay() % rows.size).toInt()
        val (image, title, byline, attribution, detailsUri) = rows[n]
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').associate {
            it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val nextTime = query["nextTime"] ?: LocalDate.now(ZoneOffset.UTC).plusDays(1).atStartOfDay()
            .atOffset(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx"))
        val fields = listOf(
            "imageUri" to "$base/images/$image", "token" to rows[n].getOrElse(5) { "" }, "title" to title,
            "byline" to byline, "attribution" to attribution, "detailsUri" to detailsUri, "nextTime" to nextTime
        ).filter { it.second.isNotEmpty() }
        return fields.joinToString(",", "{", "}") { (key, value) -> "\"$key\":\"${value.replace("\\", "\\\\").replace("\"", "\\\"")}\"" }
    }

    private fun respond(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
