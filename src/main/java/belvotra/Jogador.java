/*
 * Holds one player's limited stock of two badges and one key, and wraps the yes/no Swing dialogs
 * the board uses during a turn. The question methods ask and report the choice; the badge question
 * also spends a badge and marks the room, while the key question leaves spending the key to the
 * caller through utilizarChave.
 */
package belvotra;

import javax.swing.JOptionPane;

public class Jogador {

	private static Jogador instance;
	
	int numeroJogador;
	int numeroDeDistintivos;
	boolean possuiChave;
	private String nome = "";

	public Jogador(String nome, int numeroJogador) {
		this.numeroJogador = numeroJogador;
		// Starting stock; Tabuleiro.resetaTabuleiro restores the same 2 badges and key after a
		// match.
		this.numeroDeDistintivos = 2;
		this.possuiChave = true;
		this.nome = nome;
	}

	private Jogador() {
		
	}
	/**
	 * Closing the dialog returns CLOSED_OPTION, so it counts as No.
	 */
	public boolean querMoverPeao(Sala salaDado) {
		boolean retorno = false;
		int reply = JOptionPane.showConfirmDialog(null, "Você deseja mover o pe\u00E3o para " + salaDado.getNome() + "?",
				"Você deseja mover o pe\u00E3o para " + salaDado.getNome() + "?", JOptionPane.YES_NO_OPTION);
		if (reply == JOptionPane.YES_OPTION) {
			JOptionPane.showMessageDialog(null, "Você decidiu mover seu pe\u00E3o para " + salaDado.getNome());
			retorno = true;
		} else {
			JOptionPane.showMessageDialog(null, "Você não moveu seu pe\u00E3o nessa rodada");
		}
		return retorno;
	}

	/**
	 * On Yes it spends a badge and sets the room's flag itself, so the caller must not repeat
	 * either step; it does not check the count, which the board checks as greater than zero before
	 * asking.
	 */
	public boolean querUtilizarDistintivo(Sala sala) {
		boolean retorno = false;
		int reply = JOptionPane.showConfirmDialog(null, "Você quer utilizar um distintivo em " + sala.getNome() + "?",
				"Você quer utilizar um distintivo em " + sala.getNome() + "?", JOptionPane.YES_NO_OPTION);
		if (reply == JOptionPane.YES_OPTION) {
			JOptionPane.showMessageDialog(null, "Você decidiu colocar um distintivo em " + sala.getNome());
			utilizarDistintivo();
			sala.colocaDistintivo();
			retorno = true;
		} else {
			JOptionPane.showMessageDialog(null, "Você decidiu não colocar um distintivo.");
		}
		return retorno;
	}

	/**
	 * Only asks: the key stays until the caller runs utilizarChave.
	 */
	public boolean querUtilizarChave() {
		boolean retorno = false;
		int reply = JOptionPane.showConfirmDialog(null, "Você deseja utilizar uma chave para retirar o distintivo desta sala?",
				"Você deseja utilizar uma chave para retirar o distintivo desta sala?", JOptionPane.YES_NO_OPTION);
		if (reply == JOptionPane.YES_OPTION) {
			JOptionPane.showMessageDialog(null, "Você utilizou uma chave e moveu seu pe\u00E3o");
			retorno = true;
		} else {
			JOptionPane.showMessageDialog(null, "Você decidiu não utilizar chave para retirar o distintivo desta sala.");
		}
		return retorno;
	}

	public void utilizarDistintivo() {
		numeroDeDistintivos--;
	}

	public void utilizarChave() {
		possuiChave = false;
	}

	/**
	 * Moves the singleton from Peao.getInstance(), not the board's peao1, which the board moves
	 * separately.
	 */
	public void alterarSalaAtual(Sala salaDado) {
		Peao.getInstance().moverPeao(salaDado);
	}

	public int getNumeroDeDistintivos() {
		return numeroDeDistintivos;
	}

	public void setNumeroDeDistintivos(int numeroDeDistintivos) {
		this.numeroDeDistintivos = numeroDeDistintivos;
	}

	public boolean isPossuiChave() {
		return possuiChave;
	}

	public void setPossuiChave(boolean possuiChave) {
		this.possuiChave = possuiChave;
	}
	
	public static Jogador getInstance() {
        if (instance == null) {
            instance = new Jogador();
        }
        return instance;
    }

}
