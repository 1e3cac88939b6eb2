/*
 * Tests the google package's expansion-file path. Assets count as needed until a main expansion
 * file of exactly package.obbfile.size bytes is in the save path. startDownload starts
 * HeloDownloaderService, and the downloader client's progress and state callbacks set the
 * activity's download status. extractNextZipFileEntry copies zip entries into the asset root one
 * step per call. The expansion zips are built in memory with stored and compressed entries, and
 * their comment pads them to that size.
 */
package com.zenbezo.native_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.zenbezo.downloader.GooglePlayDownloader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GoogleDownloadTest
{
	HeloActivity activity;
	File expansionFile;

	@Before
	public void launch()
	{
		activity = Engine.launch();
		// Clearing the services started so far lets the startDownload test see only the service
		// that startDownload starts.
		shadowOf(activity.getApplication()).clearStartedServices();
		HeloBuildInfo.XAPKFile main = HeloBuildInfo.getMainExpansionFileInfo();
		// The path Helpers builds for the main file of mFileVersion, which is where the activity
		// looks for it.
		expansionFile = new File(Helpers.getSaveFilePath(activity), Helpers.getExpansionAPKFileName(activity, true, main.mFileVersion));
	}

	/** The expansion zip, padded with its comment to package.obbfile.size. */
	void placeExpansionFile(String... namesAndTexts) throws IOException
	{
		long size = HeloBuildInfo.getMainExpansionFileInfo().mFileSize;
		byte[] zip = zip("", namesAndTexts);
		// The zip is built twice: the first pass measures it and the second pads it with that many
		// spaces as comment. For example, a 150-byte zip and a size of 4096 get 3946 spaces,
		// making the file exactly 4096 bytes. A zip already larger than the size gives a negative
		// count, and repeat throws.
		zip = zip(" ".repeat((int) (size - zip.length)), namesAndTexts);
		expansionFile.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(expansionFile))
		{
			out.write(zip);
		}
	}

	/** Odd entries are stored, even ones compressed. */
	static byte[] zip(String comment, String... namesAndTexts) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes))
		{
			// Names and texts alternate, so i steps by two; i % 4 == 0 picks the first, third and
			// fifth pairs, which the Javadoc counts as odd entries.
			for (int i = 0; i < namesAndTexts.length; i += 2)
			{
				byte[] text = namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8);
				ZipEntry entry = new ZipEntry(namesAndTexts[i]);
				if (i % 4 == 0)
				{
					// ZipOutputStream needs a STORED entry's size and CRC before putNextEntry and
					// throws without them, whereas deflated entries get theirs computed as they
					// are written.
					CRC32 crc = new CRC32();
					crc.update(text);
					entry.setMethod(ZipEntry.STORED);
					entry.setSize(text.length);
					entry.setCrc(crc.getValue());
				}
				zip.putNextEntry(entry);
				zip.write(text);
				zip.closeEntry();
			}
			zip.setComment(comment);
		}
		return bytes.toByteArray();
	}

	@Test
	public void assetsAreNeededUntilTheExpansionFileOfTheRightSizeIsThere() throws IOException
	{
		assertTrue(activity.needToDownloadAssets());
		// With no valid expansion file there is nothing to extract, and the step count reads -1.
		assertEquals(-1, activity.getZipExtractionSteps());

		expansionFile.getParentFile().mkdirs();
		// Ten zero bytes: a file of the wrong size still counts as missing, but it is not deleted.
		Files.write(expansionFile.toPath(), new byte[10]);
		assertTrue(activity.needToDownloadAssets());
		assertTrue("a mismatched file is kept", expansionFile.exists());

		placeExpansionFile("sounds/a.ogg", "a");
		assertFalse(activity.needToDownloadAssets());
		// One entry gives one extraction step.
		assertEquals(1, activity.getZipExtractionSteps());
	}

	@Test
	public void startDownloadStartsTheServiceWhoseRefusedLicenceFailsTheDownload()
	{
		activity.startDownload();
		assertEquals(1, activity.getDownloadStatus());

		Intent started = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(HeloDownloaderService.class.getName(), started.getComponent().getClassName());
		// The service is started by hand with the captured intent, and idle lets its refused
		// licence reach the activity as status 2.
		Engine.downloadService.onStartCommand(started, 0, 1);
		Engine.idle();
		assertEquals(2, activity.getDownloadStatus());
	}

	@Test
	public void progressAndCompletionReachTheActivity() throws IOException
	{
		GooglePlayDownloader client = (GooglePlayDownloader) activity.downloader;
		// 50 of 200 bytes is reported as 0.25, after which the activity draws the progress.
		client.onDownloadProgress(new DownloadProgressInfo(200, 50));
		assertEquals(0.25f, activity.getDownloadProgress(), 0f);
		assertTrue(activity.needToDrawDownloadProgress());

		client.onDownloadStateChanged(IDownloaderClient.STATE_DOWNLOADING);
		assertEquals(1, activity.getDownloadStatus());
		// The file is placed before STATE_COMPLETED because completion only counts when the file
		// is there; completionWithoutTheFileFails shows status 0 without it.
		placeExpansionFile("sounds/a.ogg", "a");
		client.onDownloadStateChanged(IDownloaderClient.STATE_COMPLETED);
		assertEquals(3, activity.getDownloadStatus());
		// A roaming pause after completion still moves the status to 2.
		client.onDownloadStateChanged(IDownloaderClient.STATE_PAUSED_ROAMING);
		assertEquals(2, activity.getDownloadStatus());
	}

	@Test
	public void completionWithoutTheFileFails()
	{
		((GooglePlayDownloader) activity.downloader).onDownloadStateChanged(IDownloaderClient.STATE_COMPLETED);
		assertEquals(0, activity.getDownloadStatus());
	}

	@Test
	public void alarmRestartsTheDownloadService() throws Exception
	{
		// The pending intent the alarm carries must reach the restarted service unchanged, which
		// the last assertion checks.
		PendingIntent client = PendingIntent.getActivity(activity, 0, new Intent(activity, HeloActivity.class), PendingIntent.FLAG_IMMUTABLE);
		Intent alarm = new Intent().putExtra(DownloaderClientMarshaller.EXTRA_PENDING_INTENT, client);
		new HeloAlarmReceiver().onReceive(activity, alarm);
		Intent started = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(HeloDownloaderService.class.getName(), started.getComponent().getClassName());
		assertEquals(client, started.getParcelableExtra(DownloaderClientMarshaller.EXTRA_PENDING_INTENT));
	}

	@Test
	public void installCopiesSoundsAndTheAssetStringsEntries() throws IOException
	{
		// Five entries: a, c and e are stored, b and d compressed. With asset string hd/, the
		// sounds/ and hd/ entries are copied and sd/ is not, yet all five count as steps.
		placeExpansionFile("sounds/a.ogg", "stored sound", "sounds/b.ogg", "compressed sound",
				"hd/ui/c.txt", "stored hd", "hd/ui/d.txt", "compressed hd", "sd/ui/e.txt", "skipped");
		activity.setAssetString("hd/");
		assertTrue(activity.onDownloadFinished());
		assertEquals(5, activity.getZipExtractionSteps());
		assertEquals(5, Engine.install(activity));
		String root = activity.getAssetRootPath();
		assertEquals("stored sound", read(root, "sounds/a.ogg"));
		assertEquals("compressed sound", read(root, "sounds/b.ogg"));
		assertEquals("stored hd", read(root, "hd/ui/c.txt"));
		assertEquals("compressed hd", read(root, "hd/ui/d.txt"));
		assertFalse(new File(root, "sd/ui/e.txt").exists());
	}

	@Test
	public void anEntryThatCannotBeOpenedOrWrittenIsInstalledOnALaterCall() throws IOException
	{
		// sd/a.txt is stored and skipped, sounds/b.ogg compressed (i = 2) and sounds/c.ogg stored
		// (i = 4).
		placeExpansionFile("sd/a.txt", "skipped", "sounds/b.ogg", "compressed sound", "sounds/c.ogg", "stored sound");
		activity.setAssetString("hd/");
		assertTrue(activity.onDownloadFinished());
		// The first call returns step 0.
		assertEquals("resuming ended the first batch", 0, activity.extractNextZipFileEntry());
		File away = new File(expansionFile.getPath() + ".away");
		// A failed entry does not advance the step past it, so the same entry is tried again on
		// the next call. The last call here, with the archive back, returns 3, and both sounds
		// then hold their text.
		assertTrue(expansionFile.renameTo(away));
		assertEquals("the compressed entry's archive is gone", 1, activity.extractNextZipFileEntry());

		assertTrue(away.renameTo(expansionFile));
		File root = activity.getAssetRootFile();
		new File(root, "sounds").mkdirs();
		// A symbolic link to /dev/full makes writing sounds/b.ogg fail with a full-disk error
		// while the archive stays readable.
		Files.createSymbolicLink(new File(root, "sounds/b.ogg").toPath(), new File("/dev/full").toPath());
		assertEquals("the disk is full", 1, activity.extractNextZipFileEntry());

		assertTrue(expansionFile.renameTo(away));
		assertEquals("the stored entry's archive is gone", 2, activity.extractNextZipFileEntry());
		assertTrue(away.renameTo(expansionFile));
		assertEquals(3, activity.extractNextZipFileEntry());
		assertEquals("compressed sound", read(root.getPath(), "sounds/b.ogg"));
		assertEquals("stored sound", read(root.getPath(), "sounds/c.ogg"));
	}

	/**
	 * Reads a copied asset as UTF-8, the charset zip used to encode the texts; AmazonStoreTest
	 * uses this method too.
	 */
	static String read(String root, String path) throws IOException
	{
		return new String(Files.readAllBytes(new File(root, path).toPath()), StandardCharsets.UTF_8);
	}
}
