/*
 * Drives the converter from a Swing user interface. main builds the frames on the event dispatch
 * thread. open loads the selected files and directories on a worker thread into a fresh converter,
 * while a progress frame shows running counts. Each file's kept text is appended to the input
 * area, and convert reads that area back, so any edits made there are what gets converted.
 */
package by.zalvalin.zoomconverter.core;

import by.zalvalin.zoomconverter.commons.Constants;
import by.zalvalin.zoomconverter.gui.CalcFrame;
import by.zalvalin.zoomconverter.gui.MainFrame;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class Core {
	private MainFrame mainFrame;
	private CalcFrame calcFrame;
	private ZoomConverter converter = new ZoomConverterImpl();
	
	public Core(){
		mainFrame = new MainFrame(this);
		mainFrame.init();
		calcFrame = new CalcFrame();
		calcFrame.init();
	}
	
	public void open(final File selected[]){
	 
		// A new instance starts the file, hand and Zoom hand counters at zero, because the
		// converter keeps adding to them on each load.
		converter = new ZoomConverterImpl();
		mainFrame.setEnabled(false);
		mainFrame.getInputArea().setText(null);
		mainFrame.getOutputArea().setText(null);
		calcFrame.setTitle(Constants.TITLE_LOADING_CALC_FRAME);
		calcFrame.disableOkButton();
		calcFrame.update(0, 0, 0);
		calcFrame.setVisible(true);
				
		// load the files off the event dispatch thread
		new SwingWorker<Object, Object>(){
			@Override
			protected Object doInBackground() throws Exception {
				open(selected,true);
				return null;
			}
			
			@Override
		    protected void done() {
				mainFrame.setEnabled(true);
				calcFrame.setTitle(Constants.TITLE_DONE_CALC_FRAME);
				calcFrame.enableOkButton();
				if(!calcFrame.isVisible()){
					calcFrame.setVisible(true);
				}
			}
			
		}.execute();
	}

	public void open(File selected[], boolean recursive) throws Exception {
		if(selected == null || selected.length == 0){
			return;
		}
		for(File f : selected){
			open(f);			
		}
	}
	
	// loads a single file, or recurses into a directory
	private void open(File f) throws Exception {
		if(f == null){
			return;
		}
		if(f.isFile()){
			// load replaces the converter's input with just this file's kept lines, so each file's
			// text must reach the area before the next load runs.
			synchronized (converter) {
				converter.load(f);			
				// the frames are changed on the event dispatch thread; loading waits for it
				SwingUtilities.invokeAndWait(() -> {
					mainFrame.getInputArea().append(converter.getInputData());
					calcFrame.update(converter.getFoundFiles(), converter.getFoundHands(), converter.getFoundZoomHands());
				});
			}
		}
		else if(f.isDirectory()){
			open(f.listFiles(),true);
		}
	}
	
	public void convert(){
		// The text comes from the area, so it holds every loaded file and any user edits, not just
		// the last file loaded.
		converter.setInputData(mainFrame.getInputArea().getText());
		converter.convert();
		mainFrame.getOutputArea().setText(converter.getOutputData());
		// Moves the view back to the top of the converted text.
		mainFrame.getOutputArea().setCaretPosition(0);
	}
	
	public void save(File f){
		if(!converter.save(f)){
			JOptionPane.showMessageDialog(mainFrame, Constants.MESSAGE_SAVE_FAILED, Constants.TITLE_MAIN_FRAME, JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run() {
				new Core();
			}
		});
	}

	public MainFrame getMainFrame() {
		return mainFrame;
	}

	public void setMainFrame(MainFrame mainFrame) {
		this.mainFrame = mainFrame;
	}

	public CalcFrame getCalcFrame() {
		return calcFrame;
	}

	public void setCalcFrame(CalcFrame calcFrame) {
		this.calcFrame = calcFrame;
	}

	public ZoomConverter getConverter() {
		return converter;
	}

	public void setConverter(ZoomConverter converter) {
		this.converter = converter;
	}
	
	
}
