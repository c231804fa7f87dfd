// Stand-in for the game server of the network client library, which no registry serves. It takes
// the players' connections, starts a two-player match when one asks (that one moves first) and
// carries each move to the other player.
package br.ufsc.inf.leobr.cliente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class Servidor {

	private final ServerSocket servidor;
	private final List<Conexao> conexoes = new ArrayList<>();

	public Servidor(int porta) throws IOException {
		servidor = new ServerSocket(porta);
	}

	public static void main(String[] args) throws IOException {
		Servidor servidor = new Servidor(Cliente.porta());
		System.out.println("Servidor aguardando jogadores na porta " + Cliente.porta());
		servidor.atender();
	}

	public void atender() {
		try {
			while (true) {
				new Conexao(servidor.accept()).start();
			}
		} catch (IOException e) {
			// The server socket is closed.
		}
	}

	private class Conexao extends Thread {

		private final Socket socket;
		private ObjectOutputStream saida;
		private String nome;
		private Conexao adversario;

		Conexao(Socket socket) {
			this.socket = socket;
			setDaemon(true);
		}

		@Override
		public void run() {
			try (Socket s = socket) {
				saida = new ObjectOutputStream(s.getOutputStream());
				saida.flush();
				ObjectInputStream entrada = new ObjectInputStream(s.getInputStream());
				while (true) {
					tratar((Object[]) entrada.readObject());
				}
			} catch (IOException | ClassNotFoundException e) {
				sair();
			}
		}

		private void tratar(Object[] mensagem) {
			synchronized (conexoes) {
				switch ((String) mensagem[0]) {
				case "NOME":
					nome = (String) mensagem[1];
					conexoes.add(this);
					System.out.println(nome + " conectou");
					break;
				case "INICIAR":
					Conexao outro = null;
					for (Conexao c : conexoes) {
						if (c != this) {
							outro = c;
						}
					}
					if (outro == null) {
						enviar("NAO_INICIADA");
						break;
					}
					adversario = outro;
					outro.adversario = this;
					enviar("PARTIDA", true, outro.nome);
					outro.enviar("PARTIDA", false, nome);
					System.out.println("Partida iniciada: " + nome + " contra " + outro.nome);
					break;
				case "JOGADA":
					if (adversario != null) {
						adversario.enviar("JOGADA", mensagem[1]);
					}
					break;
				}
			}
		}

		private void sair() {
			synchronized (conexoes) {
				if (conexoes.remove(this)) {
					System.out.println(nome + " saiu");
				}
				if (adversario != null) {
					adversario.enviar("SAIU");
					adversario.adversario = null;
				}
			}
		}

		private void enviar(Object... mensagem) {
			try {
				saida.writeObject(mensagem);
				saida.reset();
				saida.flush();
			} catch (IOException e) {
				// This player is gone; its own thread tells the other one.
			}
		}
	}
}
