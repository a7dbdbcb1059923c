/*
 * Tests ZoomConverterImpl directly on temporary files. The tests cover which lines load keeps, how
 * counters add up across loads, which lines convert rewrites, text encoding through save, and a
 * missing file.
 */
package by.zalvalin.zoomconverter.core;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules that Open, Convert and Save rest on.
 */
public class ZoomConverterImplTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	private final ZoomConverterImpl converter = new ZoomConverterImpl();
	
	@Test
	public void loadKeepsOnlyZoomHandsFromTheFirstHeaderOn() throws Exception
	{
		converter.load(file("Transcript line\n"
				+ "PokerStars Zoom Hand #1: a\nzoom line 1\n"
				+ "PokerStars Hand #2: b\nregular line\n"
				+ "PokerStars Zoom Hand #3: c\nzoom line 3\n"));
		
		// The transcript line before the first header and the regular hand's lines are dropped.
		assertEquals("PokerStars Zoom Hand #1: a\nzoom line 1\nPokerStars Zoom Hand #3: c\nzoom line 3\n",
				converter.getInputData());
		assertEquals(3, converter.getFoundHands());
		assertEquals(2, converter.getFoundZoomHands());
	}
	
	@Test
	public void countersAddUpOverLoadsWhileInputHoldsTheLastFile() throws Exception
	{
		converter.load(file("PokerStars Zoom Hand #1: a\nPokerStars Hand #2: b\n"));
		converter.load(file("PokerStars Zoom Hand #3: c\n"));
		
		// Input data is rebuilt on each load while the counters add up: files 2, hands 2 plus 1,
		// zoom hands 1 plus 1.
		assertEquals("PokerStars Zoom Hand #3: c\n", converter.getInputData());
		assertEquals(2, converter.getFoundFiles());
		assertEquals(3, converter.getFoundHands());
		assertEquals(2, converter.getFoundZoomHands());
	}
	
	@Test
	public void convertChangesOnlyHandHeaderAndTableLines()
	{
		converter.setInputData("PokerStars Zoom Hand #1: Zoom Omaha\r\n"
				+ "Table 'Aludra' 6-max\n"
				+ "Seat 1: Zoom Fan ($2 in chips)\n"
				+ "Zoom Fan said Table 'Aludra'\n");
		converter.convert();
		
		// Every Zoom in the header goes and the CRLF ending becomes LF. Zoom elsewhere, or a table
		// name in mid-line, is left alone.
		assertEquals("PokerStars Hand #1: Omaha\n"
				+ "Table 'Aludra' 6-max Seat #1 is the button\n"
				+ "Seat 1: Zoom Fan ($2 in chips)\n"
				+ "Zoom Fan said Table 'Aludra'\n", converter.getOutputData());
	}
	
	@Test
	public void nonAsciiNamesSurviveLoadAndSaveAsUtf8() throws Exception
	{
		converter.load(file("PokerStars Zoom Hand #1: a\nSeat 1: J\u00f6rg \u0416\u0435\u043d\u044f\n"));
		// Passes the loaded text back through setInputData, as Core.convert does with the text
		// area.
		converter.setInputData(converter.getInputData());
		converter.convert();
		File saved = new File(folder.getRoot(), "saved.txt");
		converter.save(saved);
		
		assertEquals("PokerStars Hand #1: a\nSeat 1: J\u00f6rg \u0416\u0435\u043d\u044f\n",
				new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
	}
	
	@Test
	public void missingFileCountsAsAFileWithNoInput()
	{
		// The file counter rises before the file is opened, and the read failure is caught,
		// leaving empty input.
		converter.load(new File(folder.getRoot(), "missing.txt"));
		
		assertEquals(1, converter.getFoundFiles());
		assertEquals("", converter.getInputData());
		assertEquals(0, converter.getFoundHands());
	}
	
	private File file(String text) throws Exception
	{
		// Each call makes a new, uniquely named file, so several loads in one test never share a
		// file.
		File file = folder.newFile();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}
}
