/*
 * Drives Core end to end with real Swing frames. Each test builds a Core on the event dispatch
 * thread, opens files through the background load, then reads the frames' text areas and labels.
 * Every Swing access goes through onEdt, and waitFor polls a condition there until loading or a
 * dialog settles. Listeners added in open record any frame change made off the event dispatch
 * thread. After each test all frames are disposed, so later frame searches start clean.
 */
package by.zalvalin.zoomconverter.core;

import static by.zalvalin.zoomconverter.commons.Constants.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import by.zalvalin.zoomconverter.gui.MainFrame;

/**
 * One test a job, through Core as the program joins it with the real frames; needs a display.
 */
public class CoreTest
{
	/**
	 * These are the hand fixtures. CONVERTED_A is ZOOM_HAND_A as the tests expect convert to emit
	 * it: the header loses Zoom and the table line gets the button seat.
	 */
	private static final String ZOOM_HAND_A = "PokerStars Zoom Hand #1:  Hold'em No Limit ($0.01/$0.02)\n"
			+ "Table 'Aludra' 6-max\n"
			+ "Seat 1: Ann ($2 in chips)\n";
	private static final String CONVERTED_A = "PokerStars Hand #1:  Hold'em No Limit ($0.01/$0.02)\n"
			+ "Table 'Aludra' 6-max Seat #1 is the button\n"
			+ "Seat 1: Ann ($2 in chips)\n";
	private static final String REGULAR_HAND = "PokerStars Hand #2:  Hold'em No Limit ($0.01/$0.02)\n"
			+ "Table 'Regular' 6-max Seat #3 is the button\n"
			+ "Seat 1: Bob ($2 in chips)\n";
	private static final String ZOOM_HAND_B = "PokerStars Zoom Hand #3:  Omaha Pot Limit ($0.05/$0.10)\n"
			+ "Table 'Baham' 6-max\n"
			+ "Seat 2: Carl ($9 in chips)\n";
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	private Core core;
	/**
	 * Listener callbacks set this flag and the test thread reads it, hence volatile.
	 */
	private volatile boolean changedOffEdt;
	
	@After
	public void disposeFrames() throws Exception
	{
		// Disposes every frame, including the one from Core.main, so visibleMainFrame in a later
		// test cannot find a leftover.
		onEdt(() ->
		{
			for(Frame frame : Frame.getFrames())
			{
				frame.dispose();
			}
			return null;
		});
	}
	
	@Test
	public void mainShowsTheMainFrame() throws Exception
	{
		Core.main(new String[0]);
		waitFor("no main frame shown", () -> visibleMainFrame());
	}
	
	@Test
	public void openLoadsFilesAndFoldersAtAnyDepthAndCounts() throws Exception
	{
		openFolder();
		
		String input = onEdt(() -> core.getMainFrame().getInputArea().getText());
		// Only zoom lines are kept. Of a.txt's transcript line, zoom hand and regular hand, plus
		// notes.txt and b.txt, just ZOOM_HAND_A and ZOOM_HAND_B remain.
		assertEquals(ZOOM_HAND_A.length() + ZOOM_HAND_B.length(), input.length());
		assertTrue(input.contains(ZOOM_HAND_A));
		assertTrue(input.contains(ZOOM_HAND_B));
		List<String> counts = onEdt(() ->
		{
			List<String> texts = new ArrayList<>();
			for(JLabel label : find(core.getCalcFrame(), JLabel.class))
			{
				texts.add(label.getText());
			}
			return texts;
		});
		// Three files are counted at any depth, including notes.txt with no hands. Hands 3 is A,
		// the regular hand and B; zoom hands is 2.
		assertTrue(counts.contains(LABEL_FILES_FOUND + 3));
		assertTrue(counts.contains(LABEL_HANDS_FOUND + 3));
		assertTrue(counts.contains(LABEL_ZOOM_HANDS_FOUND + 2));
		assertTrue(onEdt(() -> core.getMainFrame().isEnabled()));
		assertFalse("frames changed off the event dispatch thread", changedOffEdt);
	}
	
	@Test
	public void convertRewritesTheInputAreaWithEditsIntoTheOutputArea() throws Exception
	{
		openFile();
		
		// The edit is a table line, so it also gets the button seat, showing that the text area
		// rather than the loaded data is converted.
		String output = convertWithEdit("Table 'Edited' 9-max\n");
		
		assertEquals(CONVERTED_A + "Table 'Edited' 9-max Seat #1 is the button\n", output);
	}
	
	@Test
	public void saveWritesTheOutputAndWorksAgainAfterASave() throws Exception
	{
		openFile();
		onEdt(() ->
		{
			core.convert();
			return null;
		});
		File first = folder.newFile("first.txt");
		onEdt(() ->
		{
			core.save(first);
			return null;
		});
		assertEquals(CONVERTED_A, read(first));
		
		// A second convert after a save replaces the output, and the next save writes it.
		String output = convertWithEdit("Seat 9: Eve ($1 in chips)\n");
		File second = folder.newFile("second.txt");
		onEdt(() ->
		{
			core.save(second);
			return null;
		});
		
		assertEquals(CONVERTED_A + "Seat 9: Eve ($1 in chips)\n", output);
		assertEquals(output, read(second));
	}
	
	@Test
	public void saveThatFailsLeavesTheFileAndSaysSo() throws Exception
	{
		openFile();
		File kept = folder.newFile("kept.txt");
		write(kept, "earlier output\n");
		
		// Before any convert the output is unset, so save fails before opening the file and the
		// earlier content stays.
		saveAndCloseTheMessage(kept);
		onEdt(() ->
		{
			core.convert();
			return null;
		});
		// A folder cannot be opened for writing, so this save fails too.
		saveAndCloseTheMessage(folder.getRoot());
		
		assertEquals("earlier output\n", read(kept));
	}
	
	@Test
	public void okHidesTheProgressFrame() throws Exception
	{
		openFile();
		
		onEdt(() ->
		{
			for(AbstractButton button : find(core.getCalcFrame(), AbstractButton.class))
			{
				if( BUTTON_OK.equals(button.getText()) )
				{
					button.doClick();
				}
			}
			return null;
		});
		
		assertFalse(onEdt(() -> core.getCalcFrame().isVisible()));
	}
	
	private void openFolder() throws Exception
	{
		write(folder.newFile("a.txt"), "Transcript of tournament\n" + ZOOM_HAND_A + REGULAR_HAND);
		write(folder.newFile("notes.txt"), "not a hand history\n");
		write(new File(folder.newFolder("sub", "deeper"), "b.txt"), ZOOM_HAND_B);
		open(folder.getRoot());
	}
	
	private void openFile() throws Exception
	{
		File file = folder.newFile("a.txt");
		write(file, ZOOM_HAND_A + REGULAR_HAND);
		open(file);
	}
	
	/**
	 * Opens as the Open button does, then waits for the background load to finish.
	 */
	private void open(File selected) throws Exception
	{
		core = onEdt(() -> new Core());
		onEdt(() ->
		{
			// Document edits and label text changes fire their listeners on the changing thread,
			// so a change from the loader thread sets the flag.
			core.getMainFrame().getInputArea().getDocument().addUndoableEditListener(e -> changedOffEdt |= !SwingUtilities.isEventDispatchThread());
			for(JLabel label : find(core.getCalcFrame(), JLabel.class))
			{
				label.addPropertyChangeListener("text", e -> changedOffEdt |= !SwingUtilities.isEventDispatchThread());
			}
			core.open(new File[] { selected });
			return null;
		});
		// The done title is set only in the worker's done, so this waits out the whole load.
		waitFor("loading did not finish", () -> TITLE_DONE_CALC_FRAME.equals(core.getCalcFrame().getTitle()));
	}
	
	/**
	 * Saves as the Save button does, then closes the message that nothing was saved.
	 */
	private void saveAndCloseTheMessage(File file) throws Exception
	{
		// Uses invokeLater rather than onEdt, since the modal dialog would hold the caller until
		// it closed. The polls below still run because a modal dialog keeps dispatching events.
		SwingUtilities.invokeLater(() -> core.save(file));
		waitFor("no message that nothing was saved", () ->
		{
			for(Window window : Window.getWindows())
			{
				for(JOptionPane pane : find(window, JOptionPane.class))
				{
					if( window.isShowing() && MESSAGE_SAVE_FAILED.equals(pane.getMessage()) )
					{
						window.dispose();
						return true;
					}
				}
			}
			return false;
		});
	}
	
	private String convertWithEdit(String edit) throws Exception
	{
		return onEdt(() ->
		{
			core.getMainFrame().getInputArea().append(edit);
			core.convert();
			return core.getMainFrame().getOutputArea().getText();
		});
	}
	
	private static boolean visibleMainFrame()
	{
		for(Frame frame : Frame.getFrames())
		{
			if( frame instanceof MainFrame && frame.isVisible() && TITLE_MAIN_FRAME.equals(frame.getTitle()) )
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Searches depth first through nested containers, so labels and buttons inside panels are
	 * found.
	 */
	private static <T> List<T> find(Container container, Class<T> type)
	{
		List<T> found = new ArrayList<>();
		for(Component component : container.getComponents())
		{
			if( type.isInstance(component) )
			{
				found.add(type.cast(component));
			}
			if( component instanceof Container )
			{
				found.addAll(find((Container) component, type));
			}
		}
		return found;
	}
	
	private static void waitFor(String failure, Callable<Boolean> condition) throws Exception
	{
		// Polls every 20 ms for up to ten seconds, evaluating the condition on the event dispatch
		// thread.
		long end = System.currentTimeMillis() + 10000;
		while( !onEdt(condition) )
		{
			assertTrue(failure, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
	
	private static <T> T onEdt(Callable<T> call) throws Exception
	{
		// The FutureTask carries the call's result or exception back to the test thread; get
		// rethrows a failure wrapped in an ExecutionException.
		FutureTask<T> task = new FutureTask<>(call);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}
	
	private static void write(File file, String text) throws Exception
	{
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
	
	private static String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
