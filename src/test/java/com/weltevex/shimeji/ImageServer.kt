/*
 * Lets tests fetch real images over HTTP, check what was fetched through requests, and build
 * addresses with url.
 */
package com.weltevex.shimeji

import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.Collections
import javax.imageio.ImageIO

/** Serves a small PNG at any path on this machine (127.0.0.1); paths with "missing" answer 404. */
class ImageServer {
    /**
     * Synchronized because the server thread appends while the test thread reads.
     */
    val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * A 40 by 60 pixel image filled with a single colour, encoded once.
     */
    val png: ByteArray = ByteArrayOutputStream().also { out ->
        val image = BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 40) for (y in 0 until 60) image.setRGB(x, y, 0x3366CC)
        ImageIO.write(image, "png", out)
    }.toByteArray()
    /**
     * Port 0 lets the system pick a free port; url reads it back from the bound address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += exchange.requestURI.path
            val missing = "missing" in exchange.requestURI.path
            // A length of -1 sends no body, which the 404 case needs; 200 sends exactly png's
            // size.
            exchange.sendResponseHeaders(if (missing) 404 else 200, if (missing) -1 else png.size.toLong())
            if (!missing) exchange.responseBody.write(png)
            exchange.close()
        }
        start()
    }

    fun url(path: String) = "http://127.0.0.1:${server.address.port}/$path"

    fun stop() = server.stop(0)
}
