// Stand-in for the network client library, which no registry serves: one connection to the
// stand-in Servidor. Messages are serialized Object arrays whose first entry names them.
package br.ufsc.inf.leobr.cliente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class Cliente {

	/** The server's port: the system property belvotra.porta, else this default. */
	public static final int PORTA_PADRAO = 47700;

	private final OuvinteCliente ouvinte;
	private Socket socket;
	private ObjectOutputStream saida;

	public Cliente(OuvinteCliente ouvinte) {
		this.ouvinte = ouvinte;
	}

	static int porta() {
		return Integer.getInteger("belvotra.porta", PORTA_PADRAO);
	}

	public void conectar(String servidor, String nome) throws IOException {
		socket = new Socket(servidor, porta());
		saida = new ObjectOutputStream(socket.getOutputStream());
		enviar("NOME", nome);
		Thread leitor = new Thread(this::ler, "Cliente " + nome);
		leitor.setDaemon(true);
		leitor.start();
	}

	public void iniciarPartida() throws IOException {
		enviar("INICIAR");
	}

	public void enviarJogada(Jogada jogada) throws IOException {
		enviar("JOGADA", jogada);
	}

	public void desconectar() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			// Already closed.
		}
	}

	private synchronized void enviar(Object... mensagem) throws IOException {
		saida.writeObject(mensagem);
		// Forget what was written, so objects sent again travel with their current state.
		saida.reset();
		saida.flush();
	}

	private void ler() {
		try (ObjectInputStream entrada = new ObjectInputStream(socket.getInputStream())) {
			while (true) {
				Object[] mensagem = (Object[]) entrada.readObject();
				switch ((String) mensagem[0]) {
				case "PARTIDA":
					ouvinte.iniciarPartida((Boolean) mensagem[1], (String) mensagem[2]);
					break;
				case "NAO_INICIADA":
					ouvinte.partidaNaoIniciada();
					break;
				case "JOGADA":
					ouvinte.receberJogada((Jogada) mensagem[1]);
					break;
				case "SAIU":
					ouvinte.adversarioSaiu();
					break;
				}
			}
		} catch (IOException | ClassNotFoundException e) {
			// The connection is closed: nothing more arrives.
		}
	}
}
