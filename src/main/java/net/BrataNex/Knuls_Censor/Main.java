/*
 * Censors chat with a word list kept in a text file. onEnable creates the file with default words
 * if it is missing, loads it into the static censoredWords list and sorts it. The censor command
 * changes that list in memory, onChat masks matches in each message, and onDisable writes the list
 * back to the file. The static fields are set in onEnable and must be set before the file helpers
 * run.
 */
package net.BrataNex.Knuls_Censor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	
	/**
	 * Shared by the command, chat and file methods, and kept sorted with LengthComparator after
	 * every load or change.
	 */
	public static ArrayList<String> censoredWords = new ArrayList<String>();
	public static Server server;
	public static Plugin plugin;
	public static PluginDescriptionFile PDFfile;
	public static FileConfiguration config;
	public static File words;
	public static Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Header lines written above the words; each contains "//", so ReadWords never loads them back
	 * as words.
	 */
	public static String wordsTag1 = "//in here you can type all the words you want censored";
	public static String wordsTag2 = "//these words cannot have a space in them";
	public static String wordsTag3 = "//words with '//' in them will be ignored by the program";
	public static String wordsTag4 = "//there are already some examples set-up \n";
	/**
	 * Read from the "always4" config key; when true, every match becomes exactly four asterisks
	 * whatever its length.
	 */
	public static boolean always4;
	
	@Override
	public void onEnable(){
		saveDefaultConfig();
		getServer().getPluginManager().registerEvents(this, this);
		server = getServer();
		plugin = this;
		PDFfile = getDescription();
		config = getConfig();
		// The path is relative to the server's working directory.
		words = new File("plugins/Knuls censor/censoredWords.txt");
		always4 = config.getBoolean("always4");
		
		
		try {
			// createFile must run first so that ReadWords finds a file on a first start.
			createFile();
			censoredWords = ReadWords();
			Collections.sort(censoredWords, new LengthComparator());
		} catch (IOException e) {
			// On a read error the list stays empty, so nothing is censored, and the file is kept.
			e.printStackTrace();
			words = null;
		}
		
		logger.info(PDFfile.getName() + " version " + PDFfile.getVersion()
				+ " has been enabled");
	}
	
	@Override
	public void onDisable(){
		try {
			// words is null only after a failed load, which keeps an empty list from overwriting
			// the file.
			if(words != null){
				writeWords(censoredWords);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		logger.info(PDFfile.getName() + " version " + PDFfile.getVersion()
				+ " has been disableds");
	}
	
	@Override
	public synchronized boolean onCommand(CommandSender sender, Command cmd, String command, String[] args){
		if(!(sender instanceof Player)){
			return false;
		}
		Player player = (Player) sender;
		
		if(args.length == 2 && command.equalsIgnoreCase("censor")){
			if(args[0].equalsIgnoreCase("add")){
				if(player.hasPermission("Knuls_censor.add")){
					// The match is exact and case-sensitive, and a duplicate returns false without
					// adding it.
					if(censoredWords.contains(args[1])){
						return false;
					}
					censoredWords.add(args[1]);
					Collections.sort(censoredWords, new LengthComparator());
					System.out.println("[Knul's censor] " + args[1] + " censored");
					return true;
				}
			}
			else if(args[0].equalsIgnoreCase("remove")){
				if(player.hasPermission("Knuls_censor.remove")){
					if(!censoredWords.contains(args[1])){
						return false;
					}
					censoredWords.remove(args[1]);
					Collections.sort(censoredWords, new LengthComparator());
					System.out.println("[Knul's censor] " + args[1] + " uncensored");
					return true;
				}
			}
			else if(args[0].equalsIgnoreCase("check")){
				if(censoredWords.contains(args[1])){
					player.sendMessage(ChatColor.RED + args[1] + ChatColor.GOLD + " is censored");
					return true;
				}else{
					player.sendMessage(ChatColor.RED + args[1] + ChatColor.GOLD + " is not censored");
					return true;
				}
			}
		}
		return false;
	}
	
	@EventHandler
	public synchronized void onChat(AsyncPlayerChatEvent e){
		if(e.getPlayer().hasPermission("Knuls_censor.uncensored")){
			return;
		}
		String message = e.getMessage();
		// Each replacement changes message before the next word is tested, so the list order
		// decides which overlapping word is masked.
		for(String s : censoredWords){
			// This is a case-sensitive substring test, so "dick" inside "dickens" gives "****ens".
			if(message.contains(s)){
				String replacement = "";
				// A match is replaced by one asterisk per character, so "shit" becomes "****".
				if(!always4){
					for(int i = 0; i <s.length(); i++){
						replacement = replacement + "*";
					}
				}
				if(always4){
					replacement = "****";
				}
				message = message.replace(s, replacement);
				e.setMessage(message);
			}
		}
	}
	
	public ArrayList<String> ReadWords() throws IOException{
		ArrayList<String> returnList = new ArrayList<String>();
		String sCurrentLine;
		BufferedReader r = new BufferedReader(new FileReader(words));
		while((sCurrentLine = r.readLine()) != null){
			// Any line containing "//" is skipped whole, and surviving lines are trimmed, with
			// blank ones dropped.
			if(!(sCurrentLine.contains("//"))){
				sCurrentLine = sCurrentLine.trim();
				if(!sCurrentLine.isEmpty()){
					returnList.add(sCurrentLine);
				}
			}
		}
		r.close();
		return returnList;
	}
	
	public void writeWords(ArrayList<String> word) throws IOException{
		// FileWriter truncates the file, so only the header and the current list remain.
		BufferedWriter writer = new BufferedWriter(new FileWriter(words));
		
		writer.write(wordsTag1);
		writer.newLine();
		writer.write(wordsTag2);
		writer.newLine();
		writer.write(wordsTag3);
		writer.newLine();
		// wordsTag4 ends in "\n", so a blank line follows the header, and ReadWords skips it.
		writer.write(wordsTag4);
		writer.newLine();
		
		for(String s : word){
			writer.write(s);
			writer.newLine();
		}
		writer.close();
	}
	
	public void createFile() throws IOException{
		// createNewFile returns false when the file exists, so an existing file keeps its words
		// and nothing is overwritten.
		if(!(words.createNewFile())){
			return;
		}
		BufferedWriter writer = new BufferedWriter(new FileWriter(words));
		writer.write(wordsTag1);
		writer.newLine();
		writer.write(wordsTag2);
		writer.newLine();
		writer.write(wordsTag3);
		writer.newLine();
		writer.write(wordsTag4);
		writer.newLine();
		writer.write("fuck");
		writer.newLine();
		writer.write("shit");
		writer.newLine();
		writer.write("dick");
		writer.close();
	}

}
