/*
 * Core is the controller that builds both frames and sends Open, Convert and Save through one
 * ZoomConverter. Open swaps in a fresh converter and disables the main frame. It then loads files,
 * and folders recursively, on a SwingWorker thread. After each file, on the event thread, it
 * appends that file's kept lines to the input area and refreshes the counts. Convert then takes
 * the input area's text, which the user may have edited, and fills the output area. Save writes
 * the converter's output to a file.
 */
package by.zalvalin.zoomconverter.core;

import by.zalvalin.zoomconverter.commons.Constants;
import by.zalvalin.zoomconverter.gui.CalcFrame;
import by.zalvalin.zoomconverter.gui.MainFrame;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class Core
{
	private MainFrame mainFrame;
	private CalcFrame calcFrame;
	
	/**
	 * Replaced on each open, so the file, hand and zoom hand counts start from zero for every
	 * selection.
	 */
	private ZoomConverter converter = new ZoomConverterImpl();
	
	/**
	 * Initialization of all gui components
	 */
	public Core()
	{
		mainFrame = new MainFrame(this);
		mainFrame.init();
		calcFrame = new CalcFrame();
		calcFrame.init();
	}
	
	public void open(File[] selected)
	{	
		converter = null;
		converter = new ZoomConverterImpl();
		
		// The main frame stays disabled while loading, so Convert and Save cannot use the
		// converter until done() enables it again.
		mainFrame.setEnabled(false);
		mainFrame.getInputArea().setText(null);
		mainFrame.getOutputArea().setText(null);
		calcFrame.setTitle(Constants.TITLE_LOADING_CALC_FRAME);
		calcFrame.disableOkButton();
		calcFrame.update(0, 0, 0);
		calcFrame.setVisible(true);
		
		// files are loaded in the background, the main frame stays disabled until done
		new SwingWorker()
		{
			@Override
			protected Object doInBackground() throws Exception
			{
				// An exception thrown here stops the loop over the remaining files, and done()
				// still runs afterwards.
				open(selected, true);
				return null;
			}
			@Override
            protected void done()
			{
				mainFrame.setEnabled(true);
				calcFrame.setTitle(Constants.TITLE_DONE_CALC_FRAME);
				calcFrame.enableOkButton();
				// The OK button is disabled during loading, but the window can still be closed. In
				// that case it is shown again with the final counts.
				if(!calcFrame.isVisible())
				{
					calcFrame.setVisible(true);
				}
            }
		}.execute();
	}
	
	/**
	 * The recursive flag is not read: a folder in the array is always walked through open(File).
	 */
	public void open(File[] files, boolean recursive) throws Exception
	{
		if( files==null  || files.length==0 )
		{
			return;
		}
		
		for(File file : files)
		{
			open(file);
		}
	}
	
	private void open(File file) throws Exception
	{
		if(file==null)
		{
			return;
		}
		
		// Entries that are neither a file nor a folder are skipped.
		if(file.isFile())
		{
			synchronized( converter )
			{
				converter.load(file);
				// The frames are changed on the event dispatch thread; loading waits for it.
				SwingUtilities.invokeAndWait(() ->
				{
					// load resets the converter's input for each file, so this appends only the
					// current file's zoom lines. With two files, the area ends up with the first
					// file's lines followed by the second's.
					mainFrame.getInputArea().append(converter.getInputData());
					
					calcFrame.update(converter.getFoundFiles(), converter.getFoundHands(), converter.getFoundZoomHands());
				});
			}
		}
		else if(file.isDirectory())
		{
			// listFiles returns null for a folder that cannot be listed, and the null check in
			// open(File[], boolean) ends that branch.
			open(file.listFiles(), true);
		}
	}
	
	public void convert()
	{
		// The area's current text is used, so any edits made after loading are what gets
		// converted.
		converter.setInputData(mainFrame.getInputArea().getText());
		converter.convert();
		
		mainFrame.getOutputArea().setText(converter.getOutputData());
		// Moves the caret to the start, so the output is shown from its first line.
		mainFrame.getOutputArea().setCaretPosition(0);
	}
	
	public void save(File file)
	{
		if( !converter.save(file) )
		{
			JOptionPane.showMessageDialog(mainFrame, Constants.MESSAGE_SAVE_FAILED, Constants.TITLE_MAIN_FRAME, JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Main method
	 */
	public static void main(final String[] args)
	{
		// The frames are built on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				new Core();
			}	
		});
	}

	//------------------------- getters and setters -------------------------//
	
	public MainFrame getMainFrame()
	{
		return mainFrame;
	}

	public void setMainFrame(MainFrame mainFrame)
	{
		this.mainFrame = mainFrame;
	}

	public CalcFrame getCalcFrame()
	{
		return calcFrame;
	}

	public void setCalcFrame(CalcFrame calcFrame)
	{
		this.calcFrame = calcFrame;
	}

	public ZoomConverter getConverter()
	{
		return converter;
	}

	public void setConverter(ZoomConverter converter)
	{
		this.converter = converter;
	}	
}
