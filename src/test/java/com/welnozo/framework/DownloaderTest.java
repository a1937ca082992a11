/*
 * Serves a small body from a local HTTP server and checks what Downloader reports to native as
 * fileDownloaded(url, path, data, size, classId). The body lands either in a file or in memory,
 * and a failure is reported as size 0. /pack sends CONTENT with its length. /broken promises a
 * chunked body, sends part of it, and then fails the exchange.
 */
package com.welnozo.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class DownloaderTest extends GameTest {
	/**
	 * This is 12 bytes in UTF-8, the size the reports expect.
	 */
	private static final byte[] CONTENT = "level pack 7".getBytes(StandardCharsets.UTF_8);
	private HttpServer server;
	private String url;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port, and url is built from the port it chose.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/pack", exchange -> {
			exchange.sendResponseHeaders(200, CONTENT.length);
			exchange.getResponseBody().write(CONTENT);
			exchange.close();
		});
		server.createContext("/broken", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(CONTENT);
			exchange.getResponseBody().flush();
			// The throw leaves the chunked body unfinished, so the client sees the connection
			// break after some bytes have arrived.
			throw new IllegalStateException("connection lost");
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
		// The download runs at once in the caller; its report still waits for the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void downloadsIntoAFile() throws Exception {
		File file = File.createTempFile("pack", ".bin");
		// For a file, the data field is null and the size is the byte count, 12.
		Downloader.downloadFile(url + "/pack", file.getPath(), 7);
		assertEquals("fileDownloaded(" + url + "/pack, " + file.getPath() + ", null, 12, 7)\n", nativeCalls());
		assertEquals("level pack 7", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void downloadsIntoMemoryAndReportsAFailureAsZero() throws Exception {
		// In memory, the body itself is the data field; /missing has no context, so the server
		// answers 404, reported as null data and size 0.
		Downloader.downloadFile(url + "/pack", null, 8);
		Downloader.downloadFile(url + "/missing", null, 9);
		assertEquals("fileDownloaded(" + url + "/pack, null, level pack 7, 12, 8)\n"
				+ "fileDownloaded(" + url + "/missing, null, null, 0, 9)\n", nativeCalls());
	}

	@Test
	public void closesTheFileWhenTheDownloadBreaksOff() throws Exception {
		File file = File.createTempFile("pack", ".bin");
		// A broken-off download is reported as size 0 even though a file path was given.
		Downloader.downloadFile(url + "/broken", file.getPath(), 10);
		assertEquals("fileDownloaded(" + url + "/broken, " + file.getPath() + ", null, 0, 10)\n", nativeCalls());
		// Lists this process's open file descriptors through Linux /proc to check that none of
		// them still points at the file.
		try (Stream<Path> open = Files.list(Paths.get("/proc/self/fd"))) {
			assertFalse(open.map(DownloaderTest::target).anyMatch(file.getPath()::equals));
		}
	}

	/**
	 * Returns the path an fd links to; a link that cannot be read counts as no match.
	 */
	private static String target(Path fd) {
		try {
			return Files.readSymbolicLink(fd).toString();
		} catch (IOException e) {
			return "";
		}
	}
}
