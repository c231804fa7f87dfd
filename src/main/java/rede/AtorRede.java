/*
 * Bridges the board and the network client in both directions. The board calls conectar,
 * iniciarPartidaRede, enviarJogada and desconectar, which forward to Cliente and report an
 * IOException in a dialog. Cliente calls the OuvinteCliente methods from its reading thread, and
 * each one posts its work with SwingUtilities.invokeLater, so board changes and dialogs run on the
 * Swing event thread. conectado records whether conectar succeeded, gates iniciarPartidaRede and
 * is cleared by desconectar.
 */
package rede;

import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import br.ufsc.inf.leobr.cliente.Cliente;
import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvinteCliente;

import belvotra.Sala;
import belvotra.Tabuleiro;
import belvotra.TipoDeRodada;

/**
 * Joins the board to the network client. What arrives from the network is handed to the board on
 * the Swing thread.
 */
public class AtorRede implements OuvinteCliente {

	private Tabuleiro tabuleiro;
	private Cliente cliente;
	private boolean conectado = false;
	private String nomeAdversario = "";

	public AtorRede(Tabuleiro tabuleiro) {
		this.tabuleiro = tabuleiro;
		this.cliente = new Cliente(this);
	}

	public void conectar(String nome, String servidor) {
		try {
			cliente.conectar(servidor, nome);
			// Set only after cliente.conectar returns without an IOException, so after a failed
			// connection iniciarPartidaRede shows a dialog instead of calling the client.
			conectado = true;
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "N\u00E3o foi poss\u00EDvel conectar ao servidor em " + servidor + ".");
		}
	}

	public void iniciarPartidaRede() {
		if (!conectado) {
			JOptionPane.showMessageDialog(null, "Voc\u00EA n\u00E3o est\u00E1 conectado ao servidor.");
			return;
		}
		try {
			cliente.iniciarPartida();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Falha ao pedir o in\u00EDcio da partida ao servidor.");
		}
	}

	public void enviarJogada(Sala sala, TipoDeRodada tipoDeRodada) {
		try {
			cliente.enviarJogada(new Pacote(sala, tipoDeRodada));
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Falha ao enviar a jogada ao servidor.");
		}
	}

	public void desconectar() {
		cliente.desconectar();
		conectado = false;
	}

	public String obterNomeAdversario() {
		return nomeAdversario;
	}

	@Override
	public void iniciarPartida(boolean comecoJogando, String nomeAdversario) {
		SwingUtilities.invokeLater(() -> {
			// The name is stored in the same posted task just before the board starts the match,
			// so it is already set when iniciarPartidaRede runs.
			this.nomeAdversario = nomeAdversario;
			tabuleiro.iniciarPartidaRede(comecoJogando);
		});
	}

	@Override
	public void partidaNaoIniciada() {
		SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null,
				"A partida n\u00E3o foi iniciada: n\u00E3o h\u00E1 outro jogador conectado."));
	}

	@Override
	public void receberJogada(Jogada jogada) {
		// The cast runs on the client's reading thread before posting, and the packet's room and
		// round type are read later on the Swing thread.
		Pacote pacote = (Pacote) jogada;
		SwingUtilities.invokeLater(() -> tabuleiro.receberPacoteRede(pacote.getSala(), pacote.getTipoDeRodada()));
	}

	@Override
	public void adversarioSaiu() {
		SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null, "O outro jogador saiu da partida."));
	}
}
