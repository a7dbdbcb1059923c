/*
 * The main window. It has an input text area, a read-only output area, and Open, Convert and Save
 * buttons. actionPerformed tells the buttons apart by action command and hands each one to Core:
 * Open passes the chosen files and folders, Convert takes no arguments, and Save passes one target
 * file. Core reads and writes the text areas through the getters. One file chooser serves both
 * Open and Save.
 */
package by.zalvalin.zoomconverter.gui;

import static by.zalvalin.zoomconverter.commons.Constants.*;

import by.zalvalin.zoomconverter.core.Core;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class MainFrame extends JFrame implements ActionListener
{
	private JTextArea inputArea;
	private JTextArea outputArea;
	
	private JButton inputButton;
	private JButton outputButton;
	private JButton convertButton;
	
	/**
	 * Shared by Open and Save, so the save dialog starts in the last folder used for opening.
	 */
	private JFileChooser fc;
	
	private Core core;
	
	public MainFrame(Core core)
	{
		this.core = core;
		
		inputArea = new JTextArea(30, 40);
		outputArea = new JTextArea(30, 40);
		// Only convert fills the output area; the user cannot type in it.
		outputArea.setEditable(false);
		
		inputButton = new JButton(BUTTON_OPEN);
		inputButton.setActionCommand(BUTTON_OPEN);
		inputButton.addActionListener(this);
		
		outputButton = new JButton(BUTTON_SAVE);
		outputButton.setActionCommand(BUTTON_SAVE);
		outputButton.addActionListener(this);
		
		convertButton = new JButton(BUTTON_CONVERT);
		convertButton.setActionCommand(BUTTON_CONVERT);
		convertButton.addActionListener(this);
		
		fc = new JFileChooser(DEFAULT_OPEN_PATH);
		// Folders can be selected too, and Core reads them recursively.
		fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fc.setMultiSelectionEnabled(true);
	}

	public void init()
	{
		// Closing this window ends the whole application, including any load still running.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setTitle(TITLE_MAIN_FRAME);
		setLayout(new BorderLayout());
		setUndecorated(true);
		// The window is undecorated and the root pane supplies the frame decoration instead.
		getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
		
		JPanel center = new JPanel(new GridLayout(1,2));
		
		JPanel left = new JPanel(new BorderLayout());
		left.setBorder(new TitledBorder(LABEL_INPUT));
		left.add(new JScrollPane(inputArea));
		center.add(left);
		
		JPanel right = new JPanel(new BorderLayout());
		right.setBorder(new TitledBorder(LABEL_OUTPUT));
		right.add(new JScrollPane(outputArea));
		center.add(right);
		
		add(center);
		
		JPanel south = new JPanel();
		south.add(inputButton);
		south.add(convertButton);
		south.add(outputButton);
		add(south, BorderLayout.SOUTH);
		
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	@Override
	public void actionPerformed(final ActionEvent e)
	{
		String command = e.getActionCommand();
		if( BUTTON_OPEN.equals(command) )
		{
			int returnVal = fc.showOpenDialog(null);
			if( returnVal == JFileChooser.APPROVE_OPTION )
			{
				File[] selectedFiles = fc.getSelectedFiles();
				// Returns at once; the files load on a background thread while this frame is
				// disabled.
				core.open(selectedFiles);
			}
		}
		else if( BUTTON_CONVERT.equals(command) )
		{
			// Runs on the event dispatch thread, so the whole conversion happens before the UI
			// responds again.
			core.convert();
		}
		else if( BUTTON_SAVE.equals(command) )
		{
			int returnVal = fc.showSaveDialog(null);
			if( returnVal == JFileChooser.APPROVE_OPTION )
			{
				// The single file chosen or typed in the save dialog; Core shows an error dialog
				// if writing it fails.
				File selectedFile = fc.getSelectedFile();
				core.save(selectedFile);
			}
		}
	}
	
	//------------------------- getters and setters -------------------------//
	
	public JTextArea getInputArea()
	{
		return inputArea;
	}

	public void setInputArea(JTextArea inputArea)
	{
		// Only the field changes. The scroll pane built in init keeps showing the area it was
		// first given.
		this.inputArea = inputArea;
	}

	public JTextArea getOutputArea()
	{
		return outputArea;
	}

	public void setOutputArea(JTextArea outputArea)
	{
		// Only the field changes. The scroll pane built in init keeps showing the area it was
		// first given.
		this.outputArea = outputArea;
	}
}
