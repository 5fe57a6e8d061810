package com.mivator.familytree

import com.mivator.familytree.stub.StubServer
import org.junit.AfterClass
import org.junit.BeforeClass
import java.net.URI

/** Starts the server stand-in on the port the build points the app at (familytree.proxyUrl). */
abstract class ServerTest {
    companion object {
        lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer().start(URI(System.getProperty("familytree.proxyUrl")).port)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
